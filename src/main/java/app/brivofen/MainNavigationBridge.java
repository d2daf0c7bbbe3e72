/*
 * Forwards three callbacks to BrivoFenFragment: a search reset restarts the cards, clears the
 * likes cache and marks MainActivity's liked and visitors screens for a reset, a purchase event
 * starts PurchaseActivity, and a card reset restores the card animation.
 */
package app.brivofen;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import cards.CardListener;

import com.dalralin.android.hot_or_not.HotAction;
import com.dalralin.android.main.MainActivity;
import com.dalralin.android.purchase.PurchaseActivity;
import com.safedk.android.utils.Logger;

import app.core.BaseFragment;
import core.ResetListener;

import events.EventObserver;

import likes.LikesCache;

public final class MainNavigationBridge implements ResetListener, EventObserver, CardListener {
    public final BrivoFenFragment host;

    public MainNavigationBridge(BrivoFenFragment host) {
        this.host = host;
    }

    @Override
    public void onReset() {
        // onShow starts the cards over with the changed search settings.
        host.onShow();
        // callback.target must be a MainActivity, or the cast throws.
        LikesCache.entries.clear();
        // Without a callback the cache is still cleared, but no screen is marked.
        if (host.callback != null) {
            MainActivity mainActivity = host.callback.getTarget();
            BaseFragment baseFragment = mainActivity.getCurrentFragment();
            // Only a screen other than the one now shown is marked; the current screen is left
            // alone.
            if (baseFragment != mainActivity.getLikedFragment()) {
                mainActivity.setPendingLikedReset(true);
            }
            if (baseFragment != mainActivity.getVisitorsFragment()) {
                mainActivity.setPendingVisitorsReset(true);
            }
        }
    }

    @Override
    public void onEvent(Object value) {
        BrivoFenFragment fragment = host;
        // HotAction.ShowPurchaseScreen is the view model's "open purchase" event.
        if (value instanceof HotAction.ShowPurchaseScreen || value instanceof BrivoFenDefaults) {
            Intent intent = new Intent(fragment.requireActivity(), PurchaseActivity.class);
            safedkStartActivity(fragment, intent);
        }
    }

    @Override
    public void onCardReset() {
        host.resetCardAnimation();
    }

    /**
     * Logs the call first, then skips a null intent instead of handing it to startActivity.
     */
    public static void safedkStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
