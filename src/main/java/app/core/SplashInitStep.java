/*
 * Continuation frame for SplashActivity.navigate. On resume it stores the result, sets the top bit
 * of label and re-enters navigate with itself, passing null as the second argument.
 */
package app.core;

import com.dalralin.android.SplashActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SplashInitStep extends ContinuationImpl {
    public final SplashActivity activity;
    public Object result;
    public int label;

    public SplashInitStep(SplashActivity splashActivity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = splashActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit leaves the low bits intact: label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return SplashActivity.navigate(this.activity, null, this);
    }
}
