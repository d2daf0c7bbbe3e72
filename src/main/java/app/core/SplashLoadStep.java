/*
 * Continuation frame for SplashActivity.loadLuckyPlacement. On resume it keeps the result, flags
 * label with its top bit and calls loadLuckyPlacement again with itself.
 */
package app.core;

import com.dalralin.android.SplashActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SplashLoadStep extends ContinuationImpl {
    public final SplashActivity activity;
    public Object result;
    public int label;

    public SplashLoadStep(SplashActivity splashActivity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = splashActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        int i = SplashActivity.NO_VALUE;
        // The returned value is whatever loadLuckyPlacement returns, including a suspension
        // marker.
        return this.activity.loadLuckyPlacement(this);
    }
}
