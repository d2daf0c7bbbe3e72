/*
 * Coroutine body for a shop banner click. When run, it launches a separate BannerLogTask with
 * "shop_rvbanner_clicked" on the app-wide main scope and returns at once, so the caller never
 * waits for the log. create copies only the shop and ignores the receiver, and invoke chains
 * create and invokeSuspend in one step.
 */
package shop;

import app.core.AppScopes;

import shopdata.Shop;

import coroutines.CoroutineScope;
import coroutines.Coroutines;

import com.google.firebase.crashlytics.internal.model.v0;

import results.PushClickResponse;

import continuations.WorkContinuation;

import intrinsics.SuspendMarker;

import lambdas.SuspendLambda;

import functions.Function2;

public final class BannerClickTracker extends SuspendLambda implements Function2 {
    public final Shop shop;

    public BannerClickTracker(Shop shop, WorkContinuation workContinuation) {
        super(2, workContinuation);
        this.shop = shop;
    }

    @Override
    public final WorkContinuation create(Object receiver, WorkContinuation workContinuation) {
        return new BannerClickTracker(this.shop, workContinuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object receiver, Object continuation) {
        return ((BannerClickTracker) create((CoroutineScope) receiver, (WorkContinuation) continuation)).invokeSuspend(PushClickResponse.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        v0.J(result);
        Shop shop = this.shop;
        // Throws NullPointerException here, before anything is launched, if shop is null.
        shop.getClass();
        // Mask 3 tells launch to use its defaults for both null arguments; no continuation is
        // passed, so the log task runs unattached.
        Coroutines.launch$default(AppScopes.mainScope, null, null, new BannerLogTask(shop, "shop_rvbanner_clicked", null), 3);
        return PushClickResponse.INSTANCE;
    }
}
