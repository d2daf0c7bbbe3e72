package com.dalralin.android.profile.safety

import android.os.Bundle

import com.dalralin.android.MyActivity
import com.dalralin.android.R

/**
 * Hosts the safety tips, opened from the settings' safety row.
 */
class SafetyActivity : MyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)

        // A restored activity keeps the fragment the system brought back.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_fragmentContainer, SafetyFragment.newInstance())
                .commit()
        }
    }
}
