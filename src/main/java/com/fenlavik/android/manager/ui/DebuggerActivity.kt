/*
 * Hosts the ad debugging screens: onCreate inflates the layout, installs the toolbar as the action
 * bar, then connects the navigation host to both the bottom navigation view and that action bar.
 * The toolbar's home button is routed to back navigation.
 */
package com.fenlavik.android.manager.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import com.dalralin.android.R
import com.fenlavik.android.manager.databinding.ActivityAdaDebuggerBinding

/**
 * Debugging activity with tools to check ads and configuration
 */
class DebuggerActivity: AppCompatActivity() {

    private lateinit var binding: ActivityAdaDebuggerBinding
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view and support action bar must be set before configNavController runs,
        // because it looks up the nav host inside this layout and attaches to the action bar.
        binding = ActivityAdaDebuggerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        configNavController()
    }

    /**
     * Config navigation: bottom navigation view and action bar
     */
    private fun configNavController() {
        navController = findNavController(R.id.nav_host_fragment)
        NavigationUI.setupWithNavController(binding.bnvNavigation, navController)
        NavigationUI.setupActionBarWithNavController(this, navController)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's up button arrives as android.R.id.home; it is handled as a back press
        // and consumed by returning true.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
