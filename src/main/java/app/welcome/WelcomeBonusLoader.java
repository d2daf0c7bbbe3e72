/*
 * Merges email-verification info, an optional welcome bonus, the current user and frontend params
 * into a new WelcomeBonusState in the owner's uiState, then hands off each first shown event. k
 * receives the four values, copies them into a fresh loader and runs invokeSuspend directly.
 * whiteLabel is true when the user's placeLabel is in the privileges list, and the state gets both
 * it and its negation.
 */
package app.welcome;

import com.dalralin.android.feature.data.config.api.model.FrontendParamsResponse;
import com.dalralin.android.feature.data.config.api.model.WelcomeBonus;
import com.google.firebase.crashlytics.internal.model.v0;

import app.core.AppScopes;

import java.io.Serializable;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import model.ButtonText;
import model.CurrentUser;

import vb.q;

import app.verify.VerifyEmailInfo;

public final class WelcomeBonusLoader extends SuspendLambda implements q {
    public final CoinPackConfig owner;
    public VerifyEmailInfo state;
    public WelcomeBonus welcomeBonus;
    public CurrentUser profile;
    public FrontendParamsResponse frontendParams;

    public WelcomeBonusLoader(CoinPackConfig owner, Continuation completion) {
        super(5, completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        VerifyEmailInfo verifyEmail = this.state;
        WelcomeBonus welcomeBonus = this.welcomeBonus;
        CurrentUser currentUser = this.profile;
        FrontendParamsResponse frontendParams = this.frontendParams;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        v0.J(result);
        // frontendParams must not be null; a null privileges list becomes empty and a missing user
        // or label becomes "", so contains never sees null.
        List privileges = frontendParams.params.privileges;
        if (privileges == null) privileges = EmptyList.INSTANCE;
        String placeLabel = currentUser != null ? currentUser.placeLabel : null;
        if (placeLabel == null) placeLabel = "";
        boolean whiteLabel = privileges.contains(placeLabel);
        // Each pass reads the current uiState value, builds a replacement and repeats until
        // uiState.i(oldValue, newValue) returns true.
        do {
            Object oldValue = this.owner.uiState.getValue();
            WelcomeBonusState currentState = (WelcomeBonusState) oldValue;
            boolean visible = verifyEmail.enabled;
            int coins = verifyEmail.coins;
            Integer coinHighlight = coins;
            // The button text carries R3.g.C applied to the coin count.
            ButtonText actionText = new ButtonText(2132018331, R3.g.C(coinHighlight));
            boolean eligible = welcomeBonus != null;
            // Throws NullPointerException if uiState currently holds null.
            currentState.getClass();
            WelcomeBonusState newValue = new WelcomeBonusState(coins, visible, actionText, eligible, !whiteLabel, whiteLabel);
            if (this.owner.uiState.i(oldValue, newValue)) break;
        } while (true);
        // Each event goes to Rc.G_2.E with the global scope, then its flag is set so later runs
        // skip it while it stays true; the banner needs verification enabled, the offer a non-null
        // bonus.
        boolean shownBanner = this.owner.shownFlags.chatBannerShown;
        if (!shownBanner && verifyEmail.enabled) {
            Rc.G_2.E(AppScopes.global, null, null, new VerifBannerChatShownEvent(2, null), 3);
            this.owner.shownFlags.chatBannerShown = true;
        }
        boolean shownOffer = welcomeBonus != null;
        if (!this.owner.shownFlags.welcomeOfferShown && shownOffer) {
            Rc.G_2.E(AppScopes.global, null, null, new WelcomeOfferChatsShownEvent(2, null), 3);
            this.owner.shownFlags.welcomeOfferShown = true;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object k(Object obj, Object obj2, Object obj3, Object obj4, Serializable obj5) {
        // k leaves this loader unchanged, copying the four inputs into a new one with the same
        // owner and continuation.
        WelcomeBonusLoader loader = new WelcomeBonusLoader(this.owner, (Continuation) obj5);
        loader.state = (VerifyEmailInfo) obj;
        loader.welcomeBonus = (WelcomeBonus) obj2;
        loader.profile = (CurrentUser) obj3;
        loader.frontendParams = (FrontendParamsResponse) obj4;
        return loader.invokeSuspend(Unit.INSTANCE);
    }
}
