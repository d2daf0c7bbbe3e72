/*
 * Runs on the UI thread after a language save finishes. It shows a short toast, and on success it
 * also rebuilds the activity so the new language is applied.
 */
package com.dalralin.android.profile;

import android.widget.Toast;

import com.dalralin.android.R;

/**
 * Outcome of a language change on the settings screen: mode 0 confirms and rebuilds the activity,
 * any other mode shows an error.
 */
public final class ToastRunnable implements Runnable {
    public final LanguageFragment holder;
    public final int mode;

    public ToastRunnable(final LanguageFragment holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override public final void run() {
        switch (mode) {
            case 0: {
                LanguageFragment fragment = holder;

                CharSequence text = fragment.mAct
                                            .getText(
                                                    R.string.locale_changed);
                Toast.makeText(fragment.mAct,
                        text,
                        Toast.LENGTH_SHORT).show();
                // The activity is recreated after the toast is queued, so the rebuilt screens pick
                // up the locale set just before.
                fragment.mAct.recreate();
                break;
            }

            default: {
                LanguageFragment fragment = holder;
                // The error text is a fixed string, not a string resource.
                Toast.makeText(fragment.mAct,
                        "Error", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
