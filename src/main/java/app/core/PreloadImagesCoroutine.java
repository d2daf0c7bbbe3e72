/*
 * Coroutine body that hands its list to com.bumptech.glide.f_2.p and completes with Unit without
 * suspending. Throwables from that call are caught and passed to v0.p rather than propagated here.
 * create builds a fresh instance with the same list and records the scope, and invoke runs that
 * instance.
 */
package app.core;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PreloadImagesCoroutine extends SuspendLambda implements Function2 {
    public final List items;
    /**
     * Set by create to the CoroutineScope the block runs in.
     */
    public Object scope;

    public PreloadImagesCoroutine(List list, Continuation continuation) {
        super(2, continuation);
        this.items = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance gets the same list reference, so changes to the list after launch are
        // visible to it.
        PreloadImagesCoroutine preloadImagesCoroutine = new PreloadImagesCoroutine(this.items, continuation);
        preloadImagesCoroutine.scope = obj;
        return preloadImagesCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PreloadImagesCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.google.firebase.crashlytics.internal.model.v0.J(value);
        List list = this.items;
        // The catch is for Throwable, so Errors as well as Exceptions thrown while handling the
        // list end in v0.p.
        try {
            com.bumptech.glide.f_2.p(list);
        } catch (Throwable th) {
            com.google.firebase.crashlytics.internal.model.v0.p(th);
        }
        return Unit.INSTANCE;
    }
}
