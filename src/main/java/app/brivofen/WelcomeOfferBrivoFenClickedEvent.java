/*
 * Suspend lambda that logs the "welcome_offer_brivofen_clicked" navigation event through
 * LogApi.nav in one step, without suspending, and then completes with Unit.
 */
package app.brivofen;

import com.dalralin.android.api_legacy.LogApi;

import java.util.Collections;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class WelcomeOfferBrivoFenClickedEvent extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public WelcomeOfferBrivoFenClickedEvent(int capacity, Continuation completion) {
        super(capacity, completion);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Each run gets a fresh instance holding the scope, leaving this one untouched.
        WelcomeOfferBrivoFenClickedEvent welcomeOfferBrivoFenClickedEvent = new WelcomeOfferBrivoFenClickedEvent(2, continuation);
        welcomeOfferBrivoFenClickedEvent.scope = scope;
        return welcomeOfferBrivoFenClickedEvent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Arguments are cast to CoroutineScope and Continuation, so other types throw
        // ClassCastException, and the copy's body runs at once.
        return ((WelcomeOfferBrivoFenClickedEvent) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope scope = (CoroutineScope) this.scope;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Called from invoke with Unit, there is no failure here to rethrow.
        ResultKt.throwOnFailure(result);
        // A throwable from the log call is caught, so a failed log does not fail the lambda.
        try {
            LogApi.nav(Collections.singletonList("welcome_offer_brivofen_clicked"));
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
