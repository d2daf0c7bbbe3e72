/*
 * Packs many deferred calls into one Runnable. Each constructor fills three object slots, one
 * boolean and a kind code, and run() switches on kind to cast the slots and make the matching
 * call. Kinds 1, 2, 4 and 13 are fixed by dedicated constructors; the generic ones take kind
 * explicitly. The slot types the caller stores must match the casts for that kind, or run() throws
 * ClassCastException. Any kind outside 0 to 13, negatives included, reaches the default branch.
 */
package app.task;

import reports.EventPersister;
import reports.NotificationCounter;

import logging.Logger;

import app.binding.CallbackDispatcher;

import net.BitmapLoader;
import net.RequestBuilder;

import playback.RestoreCoinsAction;

import media.MediaMetricsSession;
import media.MetricsCollector;
import media.PrefetchCache;

import images.ImageCache;

import items.ProfileItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentTransition;
import androidx.fragment.app.SpecialEffectsController;

import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.impl.v2_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.bumptech.glide.d_2;
import com.dalralin.android.profile.PrefetchTask;
import com.dalralin.android.profile.ProfileLoadCallback2;
import com.dalralin.android.profile.ProfilePresenterCallback;
import com.google.firebase.crashlytics.internal.metadata.c_2;
import com.google.firebase.crashlytics.internal.model.L0_2;
import com.ironsource.sdk.controller.v;
import com.vungle.ads.internal.network.q;
import com.vungle.ads.internal.network.r;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public final class CallbackTask implements Runnable {
    /**
     * Selects which call {@link #run()} performs.
     */
    public final int kind;
    /**
     * Argument slots whose meaning and type depend on kind; run() casts them per case.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;

    /**
     * Generic constructor. It and the next three differ only in parameter order and all assign the
     * same five fields.
     */
    public CallbackTask(Object first, Object second, Object third, boolean flag, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    /**
     * Its String third and MaxError second match the layout that kinds 7 and 10 read.
     */
    public CallbackTask(boolean flag, Object first, String third, MaxError second, int kind) {
        this.flag = flag;
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    public CallbackTask(boolean flag, Object first, Object second, Object third, int kind) {
        this.flag = flag;
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public CallbackTask(Object first, Object second, boolean flag, Object third, int kind) {
        this.flag = flag;
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 1, parameters in order: post URL, hot flag, id, result callback.
     */
    public CallbackTask(String third, boolean flag, String first, CallbackDispatcher second) {
        kind = 1;
        this.third = third;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 2: context, whether to register as an analytics listener, the action holding the
     * listener list, and the collector whose session id is set.
     */
    public CallbackTask(Context first, boolean flag, RestoreCoinsAction second, MetricsCollector third) {
        kind = 2;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
    }

    /**
     * Stores the endpoint in third and the parameter map in second, the slots kind 4 reads.
     */
    public CallbackTask(EventServiceImpl first, String third, Map second, boolean flag) { // 4
        kind = 4;
        this.first = first;
        this.third = third;
        this.second = second;
        this.flag = flag;
    }

    /**
     * Kind 13; the first string parameter lands in third and is read as the id, the second lands
     * in second as the user token.
     */
    public CallbackTask(v.s first, boolean flag, String third, String second) {
        kind = 13;
        this.first = first;
        this.flag = flag;
        this.third = third;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                String name = (String) third;
                r.a((r) first, (q) second, name, flag);
                break;
            }
            case 1: {
                String postUrl = (String) third;
                boolean isHot = flag;
                String id = (String) first;
                CallbackDispatcher callback = (CallbackDispatcher) second;
                try {
                    JSONObject objBody = new JSONObject();
                    // putOpt skips null values, so id "42" with isHot true gives
                    // {"id":"42","isHot":true}, while a null id leaves the "id" field out.
                    objBody.putOpt("id", id).putOpt("isHot", isHot);

                    // Create the request
                    RequestBuilder builder = new RequestBuilder(postUrl);
                    // Method, body and action must all be set on the builder before build() takes
                    // them.
                    builder.method = "POST";
                    builder.setBody(objBody);
                    builder.action = "brivofen";

                    // Execute the request
                    String responseString = builder.build().execute();

                    // Get server success
                    JSONObject response = new JSONObject(responseString);
                    // getBoolean throws if "success" is missing or not a boolean. That, like any
                    // network or parse failure, lands in the catch and reaches onError with the
                    // exception message appended.
                    boolean success = response.getBoolean("success");
                    if (success) {
                        callback.onSuccess();
                    } else {
                        // The server answered and parsed, but reported failure.
                        callback.onError("Error, can't get success result");
                    }
                } catch (Exception e) {
                    callback.onError("Error, can't rate the cupid (" + e.getMessage() + ")");
                }
                break;
            }
            case 2: {
                Context context = (Context) first;
                boolean asApp = flag;
                RestoreCoinsAction playbackSessionManager = (RestoreCoinsAction) second;
                MetricsCollector metricsCollector = (MetricsCollector) third;

                MediaMetricsManager mediaMetricsManager =
                        (MediaMetricsManager) context.getSystemService(Context.MEDIA_METRICS_SERVICE);
                // With no metrics service the session stays null, the warning is logged and
                // nothing else happens.
                MediaMetricsSession playbackSession =
                        mediaMetricsManager == null ? null : new MediaMetricsSession(context, mediaMetricsManager.createPlaybackSession());
                if (playbackSession == null) {
                    Logger.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                } else {
                    // The session is registered as an analytics listener only when asApp is set;
                    // the session id is set either way.
                    if (asApp) {
                        playbackSessionManager.analytics.listeners.add(playbackSession);
                    }
                    LogSessionId logSessionId = playbackSession.session.getSessionId();
                    // The lock on metricsCollector makes reading the current id and replacing it
                    // one step for any code that synchronizes on the same object. The value
                    // checked is whether the current id is still LOG_SESSION_ID_NONE.
                    synchronized (metricsCollector) {
                        d_2.k(((LogSessionId) metricsCollector.sessionIdRef.target).equals(LogSessionId.LOG_SESSION_ID_NONE));
                        metricsCollector.sessionIdRef.target = logSessionId;
                    }
                }
                break;
            }
            case 3: {
                ArrayMap nameOverrides = (ArrayMap) third;
                FragmentTransition.a(((SpecialEffectsController.Operation) first).c, ((SpecialEffectsController.Operation) second).c, flag, nameOverrides);
                break;
            }
            case 4: {
                // EventServiceImpl
                EventServiceImpl service = (EventServiceImpl) first;
                // third is the endpoint and second the event map, as the kind 4 constructor stored
                // them.
                String endpoint = (String) third;
                Map eventParams = (Map) second;
                boolean isViewableAd = flag;
                EventServiceImpl.a(service, endpoint, eventParams, isViewableAd);
                break;
            }
            case 5: {
                MaxRewardedAdListener listener = (MaxRewardedAdListener) first;
                MaxAd ad = (MaxAd) second;
                MaxReward reward = (MaxReward) third;
                // Kinds 5 to 10 each pass flag first, then the listener and the two other slots,
                // to a v2_2 helper.
                v2_2.o(flag, listener, ad, reward);
                break;
            }
            case 6: {
                MaxNativeAdListener listener = (MaxNativeAdListener) first;
                MaxNativeAdView nativeAdView = (MaxNativeAdView) second;
                MaxAd ad = (MaxAd) third;
                v2_2.N(flag, listener, nativeAdView, ad);
                break;
            }
            case 7: {
                MaxAdListener listener = (MaxAdListener) first;
                MaxError error = (MaxError) second;
                String message = (String) third;
                // The message is passed before the error, the reverse of the stored slot order.
                v2_2.f(flag, listener, message, error);
                break;
            }
            case 8: {
                MaxAdExpirationListener listener = (MaxAdExpirationListener) first;
                MaxAd ad = (MaxAd) second;
                MaxAd otherAd = (MaxAd) third;
                v2_2.K(flag, listener, ad, otherAd);
                break;
            }
            case 9: {
                MaxAdListener listener = (MaxAdListener) first;
                MaxAd ad = (MaxAd) second;
                MaxError error = (MaxError) third;
                v2_2.g(flag, listener, ad, error);
                break;
            }
            case 10: {
                MaxNativeAdListener listener = (MaxNativeAdListener) first;
                MaxError error = (MaxError) second;
                String message = (String) third;
                // Same argument order as kind 7: message before error.
                v2_2.B(flag, listener, message, error);
                break;
            }
            case 11: {
                PrefetchTask prefetchTask = (PrefetchTask) first;
                ConcurrentLinkedQueue<ProfileItem> prefetchItems = (ConcurrentLinkedQueue<ProfileItem>) second;
                boolean cache = flag;
                ProfileLoadCallback2 loadCallback = (ProfileLoadCallback2) third;
                // Checked before taking work, so a cancelled task leaves the queue untouched.
                if (prefetchTask.cancelled) return;
                // Each run removes at most one item from the shared queue; an empty queue ends the
                // run with no callback.
                ProfileItem item = prefetchItems.poll();
                if (item == null) return;
                if (cache) {
                    // With caching on, a hit on item.key in the owner's map is delivered at once,
                    // and no bitmap is loaded.
                    ProfileItem prefetchedItem = (ProfileItem) ((ConcurrentHashMap) ((PrefetchCache) prefetchTask.owner).entries).get(item.key);
                    if (prefetchedItem != null) {
                        loadCallback.onItemReceived(prefetchedItem);
                        return;
                    }
                }
                // Checked again because cancellation can happen during the lookup, before the
                // costly load.
                if (prefetchTask.cancelled) return;
                final Bitmap newBitmap;
                try {
                    newBitmap = BitmapLoader.load(item.source, true, item.options);
                } catch (IOException e) {
                    // An I/O failure reports onFetchFailed once and stops.
                    loadCallback.onFetchFailed();
                    return;
                }
                // A null bitmap ends the run silently, with no callback of either kind.
                if (newBitmap == null) return;
                // The loaded item is stored under its key even when caching is off, replacing any
                // entry with that key, and is delivered only after being stored.
                item.setBitmap(newBitmap);
                ((ConcurrentHashMap) ((PrefetchCache) prefetchTask.owner).entries).put(item.key, item);
                loadCallback.onItemReceived(item);
                break;
            }
            case 12: {
                PrefetchTask prefetchTask = (PrefetchTask) first;
                ConcurrentLinkedQueue<ProfileItem> prefetchItems = (ConcurrentLinkedQueue<ProfileItem>) second;
                boolean cache = flag;
                ProfilePresenterCallback loadCallback = (ProfilePresenterCallback) third;
                // Same flow as kind 11, but the owner is an ImageCache whose images map serves as
                // the cache, and results go to a ProfilePresenterCallback.
                if (prefetchTask.cancelled) return;
                ProfileItem item = prefetchItems.poll();
                if (item == null) return;
                if (cache) {
                    ProfileItem prefetchedItem = (ProfileItem) ((ConcurrentHashMap) ((ImageCache) prefetchTask.owner).images).get(item.key);
                    if (prefetchedItem != null) {
                        loadCallback.onItemAdded(prefetchedItem);
                        return;
                    }
                }
                if (prefetchTask.cancelled) return;
                final Bitmap newBitmap;
                try {
                    newBitmap = BitmapLoader.load(item.source, true, item.options);
                } catch (IOException e) {
                    loadCallback.onLoadFailed();
                    return;
                }
                // A null bitmap ends the run with no callback; I/O errors instead reach
                // onLoadFailed.
                if (newBitmap == null) return;
                // Stored regardless of the cache flag before onItemAdded is called.
                item.setBitmap(newBitmap);
                ((ConcurrentHashMap) ((ImageCache) prefetchTask.owner).images).put(item.key, item);
                loadCallback.onItemAdded(item);
                break;
            }
            case 13: {
                v.s mi = (v.s) first;
                boolean appShouldReset = flag;
                String id = (String) third;
                String userToken = (String) second;
                // Passes id then user token, which are the constructor's third and second slots.
                v.s.l(mi, appShouldReset, id, userToken);
                break;
            }
            default: {
                NotificationCounter crashlytics = (NotificationCounter) first;
                L0_2 event = (L0_2) second;
                boolean useLiveSessionId = flag;
                c_2 sanitizedAttribute = (c_2) third;
                // The debug line is written only when the FirebaseCrashlytics tag is loggable at
                // DEBUG; persisting always happens.
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "disk worker: log non-fatal event to persistence", null);
                }
                ((EventPersister) crashlytics.persister).persistEvent(event, sanitizedAttribute.a, useLiveSessionId);
                // The event is persisted with the a field of the sanitized attribute, and flag
                // picks whether the live session id is used.
                break;
            }
        }
    }
}
