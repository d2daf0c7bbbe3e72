/*
 * Shows a navigation host under a toolbar, so the action bar title and up arrow follow the current
 * destination. onCreate sets the layout and toolbar before configNavController stores the
 * controller that onSupportNavigateUp later uses.
 */
package com.dalralin.android.firebase_auth.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import com.dalralin.android.MyActivity
import com.dalralin.android.R
import com.dalralin.android.databinding.ActivityTestLoginBinding

class AuthDebuggerActivity : MyActivity() {
    private lateinit var binding: ActivityTestLoginBinding
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Must run after setSupportActionBar, because the navigation setup drives the action bar
        // installed there.
        configNavController()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Goes back within the graph first, and falls back to the default only when there is
        // nothing left to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    private fun configNavController() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        setupActionBarWithNavController(navController)
    }
}
