/*
 * Computes one of two values for the application, chosen by mode. Mode 0 returns whether a
 * suggestion may be shown, based on the time since the last purchase. Any other mode returns a new
 * AppStateHolder.
 */
package app.core;

import com.dalralin.android.CuApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import state.AppStateHolder;

public final class LaunchPolicyAction implements Function0 {
    public final CuApplication app;
    public final int mode;

    public LaunchPolicyAction(CuApplication cuApplication, int mode) {
        this.mode = mode;
        this.app = cuApplication;
    }

    @Override
    public final Object invoke() {
        CuApplication cuApplication = this.app;
        switch (this.mode) {
            case 0:
                CuApplication application = CuApplication.instance;
                long lastPurchaseTime = cuApplication.getLastPurchaseTime();
                boolean show = true;
                // A purchase time of 0 or less means no purchase is recorded, so show stays TRUE.
                if (lastPurchaseTime > 0) {
                    long elapsed = System.currentTimeMillis() - cuApplication.getLastPurchaseTime();
                    RemoteSettings.INSTANCE.getClass();
                    long period = RemoteSettings.purchaseSuggestionPeriod;
                    // Showing is suppressed only inside the period, and then only if
                    // adWithoutBalance is off or the counter is 0 or less. With a purchase
                    // 3,600,000 ms ago and a period of 86,400,000 ms, flag off gives FALSE; flag
                    // on with count 2 gives TRUE.
                    if (elapsed <= period
                            && (!RemoteSettings.adWithoutBalance
                                    || cuApplication.getPrefs().getInt("purchaseSuggestionsAmountAfterLastPurchase", 0) <= 0)) {
                        show = false;
                    }
                }
                return Boolean.valueOf(show);
            default:
                CuApplication currentApplication = CuApplication.instance;
                // Each call creates a new holder, so callers do not share one instance through
                // this action.
                return new AppStateHolder(cuApplication);
        }
    }
}
