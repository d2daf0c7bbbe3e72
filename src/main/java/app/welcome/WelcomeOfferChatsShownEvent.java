/*
 * Suspend lambda that reports the "welcome_offer_chats_shown" navigation event to LogApi.nav and
 * returns Unit in one step.
 */
package app.welcome;

import com.dalralin.android.api_legacy.LogApi;

import java.util.Collections;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class WelcomeOfferChatsShownEvent extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public WelcomeOfferChatsShownEvent(int capacity, Continuation completion) {
        super(capacity, completion);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // create stores the scope in a new instance for each run, keeping this object unchanged.
        WelcomeOfferChatsShownEvent welcomeOfferChatsShownEvent = new WelcomeOfferChatsShownEvent(2, continuation);
        welcomeOfferChatsShownEvent.scope = scope;
        return welcomeOfferChatsShownEvent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts need a CoroutineScope and a Continuation; the new body then runs immediately.
        return ((WelcomeOfferChatsShownEvent) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope scope = (CoroutineScope) this.scope;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke hands in Unit, which passes throwOnFailure unchanged.
        ResultKt.throwOnFailure(result);
        // Should LogApi.nav throw, the throwable is caught and Unit is returned anyway.
        try {
            LogApi.nav(Collections.singletonList("welcome_offer_chats_shown"));
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
