package com.dalralin.android.profile;

import android.support.v4.media.d_2;
import android.widget.Toast;

import com.dalralin.android.R;

/**
 * Acts on a LanguageFragment held in holder.c; any other type there fails with a
 * ClassCastException.
 */
public final class ToastRunnable implements Runnable {
    public final d_2 holder;
    public final int mode;

    public ToastRunnable(final d_2 holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override public final void run() {
        switch (mode) {
            // The confirmation toast is shown before the activity is recreated, which rebuilds its
            // screens.
            case 0: {
                LanguageFragment fragment = (LanguageFragment) holder.c;

                CharSequence text = fragment.activity
                                            .getText(
                                                    R.string.locale_changed);
                Toast.makeText(fragment.activity,
                        text,
                        Toast.LENGTH_SHORT).show();
                fragment.activity.recreate();
                break;
            }

            // Every mode other than 0 shows a generic error toast.
            default: {
                LanguageFragment fragment = (LanguageFragment) holder.c;
                Toast.makeText(fragment.activity,
                        "Error", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
