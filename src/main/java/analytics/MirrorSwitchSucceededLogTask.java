/*
 * Coroutine body that sends a one-element list holding "mirror_switch_success" to a call and
 * swallows any Throwable it raises. It ends with PushClickResponse.INSTANCE in every case. Each
 * invoke goes through create, which makes a new instance tied to the given scope, and then runs
 * invokeSuspend straight away with no suspension point.
 */
package analytics;

import coroutines.CoroutineScope;

import com.google.firebase.crashlytics.internal.model.v0;

import results.PushClickResponse;

import continuations.WorkContinuation;

import intrinsics.SuspendMarker;

import lambdas.SuspendLambda;

import listutils.Lists;

import functions.Function2;

public final class MirrorSwitchSucceededLogTask extends SuspendLambda implements Function2 {
    /**
     * Receiver scope copied in by create; invokeSuspend reads it back.
     */
    public Object scope;

    public MirrorSwitchSucceededLogTask(int arity, WorkContinuation workContinuation) {
        super(arity, workContinuation);
    }

    @Override
    public final WorkContinuation create(Object receiver, WorkContinuation workContinuation) {
        // A new instance per run keeps the stored scope from leaking between invocations.
        MirrorSwitchSucceededLogTask mirrorSwitchSucceededLogTask = new MirrorSwitchSucceededLogTask(2, workContinuation);
        mirrorSwitchSucceededLogTask.scope = receiver;
        return mirrorSwitchSucceededLogTask;
    }

    @Override // functions.Function2
    public final Object invoke(Object receiver, Object continuation) {
        return ((MirrorSwitchSucceededLogTask) create((CoroutineScope) receiver, (WorkContinuation) continuation)).invokeSuspend(PushClickResponse.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        v0.J(result);
        // The try means a failure in the call still lets the body return normally.
        try {
            com.bumptech.glide.f_2.p(Lists.listOf("mirror_switch_success"));
        } catch (Throwable th) {
            v0.p(th);
        }
        return PushClickResponse.INSTANCE;
    }
}
