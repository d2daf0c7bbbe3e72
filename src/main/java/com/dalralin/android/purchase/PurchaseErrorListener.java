/*
 * PurchaseCallback for a PurchaseActivity that does nothing on success. On error it logs a
 * purchase_coinsGettingError analytics event and posts an ActionRunner to the UI thread.
 */
package com.dalralin.android.purchase;

import analytics.AnalyticsLogger;

import app.core.PurchaseCallback;

import app.runner.ActionRunner;

public final class PurchaseErrorListener implements PurchaseCallback {
    public final PurchaseActivity activity;

    public PurchaseErrorListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {

    }

    @Override
    public final void onError(String errorMessage1) {
        AnalyticsLogger.logEvent(null, "purchase_coinsGettingError");
        // The event is logged even when the activity is finishing; only the UI work is skipped
        // then.
        if (activity.isFinishing()) return;
        activity.runOnUiThread(new ActionRunner(this, 28));
    }
}
