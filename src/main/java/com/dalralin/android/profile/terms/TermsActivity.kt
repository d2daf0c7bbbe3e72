/*
 * Hosts TermsFragment in a single container. On back, it closes this activity together with the
 * activities under it in the task, with no transition animation.
 */
package com.dalralin.android.profile.terms

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dalralin.android.MyActivity
import com.dalralin.android.R

import kotlin.jvm.JvmStatic

class TermsActivity : MyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)

        // Adds the fragment on a fresh start, or when restored state holds no fragment in the
        // container, so recreation does not stack a second copy.
        if (savedInstanceState?.let { supportFragmentManager.findFragmentById(R.id.fl_fragmentContainer) } == null) {
            val fragment = TermsFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_fragmentContainer, fragment)
                .commit()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishAffinity()
        overridePendingTransition(0, 0)
    }

    companion object {

        @JvmStatic
        fun getStartIntent(context: Context): Intent {
            return Intent(context, TermsActivity::class.java)
        }
    }
}
