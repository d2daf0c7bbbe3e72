/*
 * Suspend lambda that sends "verif_banner_chat_shown" to LogApi.nav as a navigation event and ends
 * with Unit, never suspending.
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

public final class VerifBannerChatShownEvent extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public VerifBannerChatShownEvent(int capacity, Continuation completion) {
        super(capacity, completion);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // The scope goes into a new instance per run, so this object keeps no state between runs.
        VerifBannerChatShownEvent verifBannerChatShownEvent = new VerifBannerChatShownEvent(2, continuation);
        verifBannerChatShownEvent.scope = scope;
        return verifBannerChatShownEvent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts its arguments to CoroutineScope and Continuation, which throw on other types, then
        // runs the fresh body directly.
        return ((VerifBannerChatShownEvent) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope scope = (CoroutineScope) this.scope;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Given Unit by invoke, this call has no failure to rethrow.
        ResultKt.throwOnFailure(result);
        // If the log call throws, the throwable is caught and Unit is returned anyway.
        try {
            LogApi.nav(Collections.singletonList("verif_banner_chat_shown"));
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
