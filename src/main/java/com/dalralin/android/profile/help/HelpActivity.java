package com.dalralin.android.profile.help;

import android.os.Bundle;

import com.dalralin.android.MyActivity;
import com.dalralin.android.R;

/**
 * Hosts the help screen, opened from the settings' help row.
 */
public class HelpActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        // A restored activity keeps the fragment the system brought back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fragmentContainer, HelpFragment.newInstance())
                    .commit();
        }
    }
}
