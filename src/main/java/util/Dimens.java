package util;

import android.content.res.Resources;

/** Converts dp to pixels with the system display density. */
public final class Dimens {
    private Dimens() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
