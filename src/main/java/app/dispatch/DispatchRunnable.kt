/*
 * Runs one of 29 unrelated jobs, picked by the integer kind given to the constructor, each working
 * on the untyped target and argument. Each branch of run() casts target and argument to the types
 * it expects, so a caller must pair a kind with matching objects or a ClassCastException is
 * thrown. Several branches share static state such as EventCache, AppContexts, the BonusManager
 * instance and CrashGuard's disabled set. Many branches catch their own failures and report
 * through a callback passed as the argument. Network classification goes through
 * resolveNetworkType, and playback message delivery goes through deliverExternalMessage.
 */
package app.dispatch

import app.core.AuthResultCallback
import account.LoginCallback
import app.core.PurchaseCallback
import app.core.SessionManager2
import app.core.TaskDispatcher
import analytics.AnalyticsLogger
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.TrackChangeEvent
import android.net.ConnectivityManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.widget.EditText
import api.AuthException
import api.CredentialEncoder
import api.HttpRequest
import api.NetworkException
import app.util.SharedHelpers
import appstate.AppContexts
import appstate.AvatarCallback
import billing.PurchaseGate
import app.bridge.EventBridge
import charsets.AppCharsets
import com.dalralin.android.CuApplication
import com.dalralin.android.bonus.BonusManager
import com.dalralin.android.purchase.PurchaseErrorListener
import com.facebook.AccessToken
import com.facebook.appevents.n
import com.facebook.internal.d0_2
import com.google.android.datatransport.runtime.j
import com.google.android.datatransport.runtime.u
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.vungle.ads.internal.j1_2
import com.vungle.ads.internal.network.w_2
import com.vungle.ads.internal.persistence.FilePreferences
import com.vungle.ads.internal.platform.c_2
import crashshield.CrashGuard
import eventcache.EventCache
import focus.FocusTracker
import functions.Callback
import holders.Holder
import indexing.IndexingEvents
import indexing.IndexingManager
import indexing.IndexingRequest
import indexing.IndexingTask
import io.bidmachine.t0_2
import java.util.Arrays
import java.util.Timer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import logging.ErrorLogger
import mediatimeline.KeyFactory
import mediautil.AudioStarter
import mediautil.AudioUtil
import mediautil.ExoLog
import mediautil.NetworkMonitor
import mediautil.TelephonyCallbackAdapter
import metrics.MetricsReporter
import org.json.JSONException
import org.json.JSONObject
import playback.ConcatenatedTimeline
import playback.MediaSourceHolder
import playback.MemberKey
import playback.PlaybackException
import playback.PlaybackInfo
import playback.PlaybackMessage
import playback.PlaybackUpdate
import playback.PlayerImpl
import playback.TrackOwner
import playerevents.ListenerEvent
import priority.TransportPriority
import tasks.TaskExecutor
import tokens.AccessTokenManager
import transport.TransportInitializer
import user.CurrentUser

/**
 * [Runnable] that performs one of several actions, chosen by [kind], on
 * [target] with [argument].
 */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {
    /**
     * Each call does the work of one kind. Branches that report through a callback call it on
     * every path, and each path calls either onSuccess or onError, never both.
     */
    override fun run() {
        when (kind) {
            K_NATIVE_AD -> {
                // Both objects go straight to the static helper; this branch adds no checks or
                // handling of its own.
                LevelPlayNativeAd.e(target as LevelPlayNativeAd, argument as IronSourceError)
            }

            K_FP_A -> {
                FilePreferences.a(target as FilePreferences, argument as HashMap<*, *>)
            }

            K_TRANSPORT -> {
                val tag = target as TransportInitializer
                // Any Exception from the send is swallowed, and the latch below is released either
                // way, so a thread waiting on it is never left blocked by a failed send.
                try {
                    u.a().d.a(
                        (tag.transportHolder.factory as j)
                            .b(TransportPriority.HIGHEST),
                        1,
                    )
                } catch (ignored: Exception) {
                }
                (argument as CountDownLatch).countDown()
            }

            K_VEC1_VUNGLE -> {
                c_2.a(target as c_2, argument as w_2)
            }

            K_SESSION -> {
                com.vungle.ads.internal.session.b_2.a(
                    target as com.vungle.ads.internal.session.b_2,
                    argument as String,
                )
            }

            K_AUDIO -> {
                // The lookup may store null when the service is unavailable, and it is stored
                // before start() is called on the AudioStarter.
                AppContexts.audioManager =
                    (target as Context).getSystemService("audio") as AudioManager?
                (argument as AudioStarter).start()
            }

            K_EXECUTE_SAFELY -> {
                val executor = target as TaskExecutor
                try {
                    // Any Throwable is swallowed, including Errors, so nothing from the executor
                    // ever reaches the thread that runs this.
                    executor.execute(argument)
                } catch (ignored: Throwable) {
                }
            }

            K_FOCUS -> {
                val view = target as View
                val tracker = argument as FocusTracker
                // When CrashGuard has disabled FocusTracker nothing runs. Otherwise a crash is
                // handed to CrashGuard instead of propagating.
                if (! CrashGuard.isDisabled(FocusTracker::class.java)) {
                    try {
                        // Only EditText views are passed on; focus on any other view is ignored.
                        if (view is EditText) {
                            tracker.handleFocus(view)
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleCrash(FocusTracker::class.java, t)
                    }
                }
            }

            K_EVENT_CACHE -> {
                val eventId = target as Int
                val items = argument as List<Int>
                // The id must be absent from excludedIds and present in recentIds; if either test
                // fails the cache is left untouched.
                if (! EventCache.excludedIds.contains(eventId) &&
                    EventCache.recentIds.contains(eventId)
                ) {
                    // Once five batches have been added, the next qualifying call clears the list
                    // and resets the count, and its own items are dropped. With batchCount 4 an
                    // add makes it 5; the call after that clears instead of adding.
                    if (EventCache.batchCount >= 5) {
                        EventCache.recentEvents().clear()
                        EventCache.batchCount = 0
                    } else {
                        // Items go in at index 0, so the newest batch comes before older ones.
                        EventCache.recentEvents().addAll(0, items)
                        EventCache.batchCount++
                    }
                }
            }

            K_HOLDER_INT -> {
                val holder = target as Holder
                val newValue = argument
                val oldValue = holder.value
                // The new value is stored even when it equals the old one, but the player is
                // notified only when the value changes.
                holder.value = newValue
                if (!oldValue.equals(newValue)) {
                    val trackOwner = holder.owner as TrackOwner
                    val intValue = newValue as Int
                    val player = trackOwner.player
                    // The player is prepared first, then both setParameter calls receive the same
                    // int value, and then a listener event with that value is posted as message
                    // 21.
                    player.prepareState()
                    player.setParameter(1, 10, intValue)
                    player.setParameter(2, 10, intValue)
                    player.messageQueue.post(
                        21,
                        ListenerEvent(intValue, 2),
                    )
                }
            }

            K_VEC1_I8 -> {
                val monitor = target as NetworkMonitor
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                // The receiver is built around the monitor; the K_NETWORK_CB branch later reads
                // the monitor back from the receiver's b field.
                val receiver = com.facebook.internal.d_2(monitor, 1)
                (argument as Context).registerReceiver(receiver, filter)
            }

            K_NETWORK_CB -> {
                // The target is the receiver registered in K_VEC1_I8, and its b field holds the
                // NetworkMonitor.
                val monitor = (target as com.facebook.internal.d_2).b as NetworkMonitor
                val context = argument as Context
                val cm = context.getSystemService("connectivity") as ConnectivityManager?
                val networkType = resolveNetworkType(cm)
                // Only an SDK of 31 or higher with network type 5 takes the telephony path. Every
                // other result goes straight to reportType.
                if (AudioUtil.sdkInt >= 31 && networkType == 5) {
                    // Falls back to type 5 when the telephony callback cannot be registered.
                    try {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val telephonyCallback = TelephonyCallbackAdapter(monitor)
                        // The callback is registered on the monitor's executor and unregistered
                        // right after. On this path reportType is called here only when a
                        // RuntimeException is thrown.
                        telephonyManager.registerTelephonyCallback(
                            monitor.executor as Executor,
                            telephonyCallback,
                        )
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback)
                    } catch (e: RuntimeException) {
                        monitor.reportType(5)
                    }
                } else {
                    monitor.reportType(networkType)
                }
            }

            K_SESSION_AUTH -> {
                val session = target as SessionManager2
                // The login result decides the branch. If it fails, the callback gets a message
                // and the profile is never loaded.
                val loginOk = session.loginWithRemember()
                val callback = argument as AuthResultCallback
                if (!loginOk) {
                    callback.onError("Can't get auth cookies")
                } else {
                    val cookies = session.cookies as String?
                    val logger = ErrorLogger.tree
                    // Only the placeholder "<hidden>" or null is logged, so the cookie value
                    // itself never reaches the log.
                    logger.log(
                        "authByUrlAsync cookies OK, mCookiesForRequest=%s",
                        if (cookies != null) "<hidden>" else null,
                    )
                    if (!session.loadProfile(true)) {
                        callback.onError("Can't get user profile")
                    } else {
                        logger.log("authByUrlAsync userProfile OK")
                        AnalyticsLogger.logEvent(null, "general_authorizedByUrl")
                        val app = session.context as CuApplication
                        // The order matters: the app is marked authorized and loginState is
                        // cleared before the callback's onSuccess, and authWatcher is notified
                        // last.
                        app.onAuthorized()
                        session.loginState = null
                        callback.onSuccess()
                        app.authWatcher.notifyAuthorized()
                    }
                }
            }

            K_FETCH_EVENTS -> {
                val callback = argument as TaskDispatcher
                val session = target as SessionManager2
                try {
                    // onSuccess is reached only when fetchEvents returns normally; any Exception
                    // turns into a fixed error message instead.
                    session.fetchEvents()
                    callback.onSuccess()
                } catch (e: Exception) {
                    callback.onError("can't get events stat")
                }
            }

            K_SESSION_LOGIN -> {
                val session = target as SessionManager2
                // Cookies are reloaded from preferences, which replaces whatever the session held
                // before.
                session.cookies =
                    session.userPreferences.getString("cookies", null)
                var cacheValid: Boolean
                // The cache counts as valid only when stored cookies exist, the profile loads, and
                // the stored cookie_language is missing or equals the profile language ignoring
                // case. For example "EN" against "en" is still valid.
                if (session.cookies != null && session.loadProfile(true)) {
                    AnalyticsLogger.logEvent(null, "general_authorizedByCache")
                    val language = session.userPreferences.getString("cookie_language", null)
                    cacheValid = language == null ||
                        language.equals(
                            (session.profile as CurrentUser).language,
                            ignoreCase = true,
                        )
                } else {
                    cacheValid = false
                }
                val callback = argument as LoginCallback
                // An invalid cache falls back to a credential login. A missing email or password,
                // or an AuthException, gives error 2. A NetworkException, a failed login or a
                // failed profile load gives error 4.
                if (!cacheValid) {
                    val email = session.email as String?
                    if (email != null) {
                        val password = session.password as String?
                        if (password != null) {
                            try {
                                // The encoded value becomes the login URL used by
                                // loginWithRemember on the next step, so it has to be set before
                                // that call.
                                session.loginUrl = CredentialEncoder.encode(email, password)
                            } catch (e: AuthException) {
                                callback.onLoginError(2)
                                return
                            } catch (e: NetworkException) {
                                callback.onLoginError(4)
                                return
                            }
                            if (!session.loginWithRemember()) {
                                callback.onLoginError(4)
                                return
                            }
                            if (!session.loadProfile(true)) {
                                callback.onLoginError(4)
                                return
                            }
                            // After a credential login succeeds, the profile language is stored,
                            // so a later cache check compares against it.
                            session.userPreferences.edit()
                                .putString(
                                    "cookie_language",
                                    (session.profile as CurrentUser).language,
                                ).apply()
                            AnalyticsLogger.logEvent(null, "general_authorizedByLogin")
                        } else {
                            callback.onLoginError(2)
                            return
                        }
                    } else {
                        callback.onLoginError(2)
                        return
                    }
                }
                // A cache login and a credential login both end here, with the same sequence of
                // steps.
                val app = session.context as CuApplication
                app.onAuthorized()
                session.cacheStore.clearAll()
                // The BonusManager instance is cleared under the class lock, so any other code
                // that synchronizes on the class never sees the reset half done.
                synchronized(BonusManager::class.java) {
                    BonusManager.instance = null
                }
                session.loginState = null
                callback.onSuccess()
                app.authWatcher.notifyAuthorized()
            }

            K_LOG_EVENT -> {
                val eventName = target as String
                val bundle = argument as Bundle
                // When CrashGuard has disabled IndexingEvents the event is dropped. Otherwise a
                // failure goes to CrashGuard instead of the caller.
                if (! CrashGuard.isDisabled(IndexingEvents::class.java)) {
                    try {
                        val context = com.facebook.u.a()
                        n(context, null as String?).d(bundle, eventName)
                    } catch (t: Throwable) {
                        CrashGuard.handleCrash(IndexingEvents::class.java, t)
                    }
                }
            }

            K_INDEXING_RESCHEDULE -> {
                val manager = target as IndexingManager
                val task = argument as IndexingTask
                if (! CrashGuard.isDisabled(IndexingManager::class.java)) {
                    try {
                        try {
                            // Any running timer is cancelled before a new one replaces it, so only
                            // the newest task keeps firing.
                            manager.timer?.cancel()
                            // Clearing lastDigest means the next K_INDEXING_SUBMIT check sees any
                            // non-null hash as new, so it submits.
                            manager.lastDigest = null
                            val timer = Timer()
                            // The task runs at once and then every 1000 ms until the timer is
                            // cancelled.
                            timer.scheduleAtFixedRate(task, 0L, 1000L)
                            manager.timer = timer
                        } catch (e: Exception) {
                            // Exceptions while scheduling are only logged here. Other Throwables
                            // reach the outer catch and CrashGuard.
                            Log.e(IndexingManager.TAG, "Error scheduling indexing job", e)
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleCrash(IndexingManager::class.java, t)
                    }
                }
            }

            K_INDEXING_SUBMIT -> {
                val signature = target as String
                val request = argument as IndexingManager
                if (! CrashGuard.isDisabled(IndexingManager::class.java)) {
                    try {
                        // The value computed from the signature's bytes in the app's default
                        // charset is used to skip duplicates and is passed to submit.
                        val hash =
                            d0_2.u(
                                "MD5",
                                signature.toByteArray(AppCharsets.defaultCharset),
                            )
                        val token = AccessToken.l
                        val current = AccessTokenManager.currentToken()
                        // The request is submitted when the hash is null or differs from
                        // lastDigest, so an identical signature is not sent twice in a row.
                        if (hash == null || hash != request.lastDigest) {
                            val tag = IndexingManager.TAG
                            request.submit(IndexingRequest.build(signature, current, com.facebook.u.b()), hash)
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleCrash(IndexingManager::class.java, t)
                    }
                }
            }

            K_DELIVER_SERVICE -> {
                com.vungle.ads.internal.util.p.a(
                    target as String,
                    (argument as j1_2) as Callback,
                )
            }

            K_DISPATCH_BRIDGE -> {
                com.mbridge.msdk.config.component.pipeline.a_2.c(
                    target as com.mbridge.msdk.config.component.pipeline.a_2,
                    argument as com.mbridge.msdk.config.component.base.b_2,
                )
            }

            K_AUTH_RESET -> {
                val email = target as String
                val callback = argument as EventBridge
                try {
                    // The decoded response must be JSON with a boolean "success" key. A missing
                    // key, bad JSON or a decode failure ends in the catch below.
                    val parsed = JSONObject(CredentialEncoder.decode(email))
                    if (parsed.getBoolean("success")) {
                        callback.onSuccess()
                    } else {
                        callback.onError(
                            "Error, server did not reset pass (" + parsed.optString("errorText") + ")",
                        )
                    }
                } catch (e: Exception) {
                    // The error message includes the exception's message, which may be null and
                    // then appears as the text "null".
                    callback.onError("Error (" + e.message + ")")
                }
            }

            K_PURCHASE -> {
                val base64 = target as JSONObject
                val callback = argument as PurchaseCallback
                val responseText: String?
                try {
                    // A failed request reports onError(null) and stops before any parsing.
                    responseText = t0_2.I(base64).i()
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onError(null)
                    return
                }
                val response: JSONObject
                try {
                    // A response that is not valid JSON also reports onError(null).
                    response = JSONObject(responseText)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    callback.onError(null)
                    return
                }
                // Success needs "success" true and "reload" explicitly false. Because "reload"
                // defaults to true, {"success":true} alone still reports errorText, which is empty
                // when that key is absent.
                if (response.optBoolean("success", false)) {
                    if (!response.optBoolean("reload", true)) {
                        callback.onSuccess()
                    } else {
                        callback.onError(response.optString("errorText"))
                    }
                } else {
                    callback.onError(response.optString("errorText"))
                }
            }

            K_AVATAR -> {
                val fileName = target as String
                val callback = argument as AvatarCallback
                val url =
                    SharedHelpers.appendStrings(
                        StringBuilder("https://"),
                        CuApplication.apiHost,
                        "/Data.svc/setavatar",
                    )
                try {
                    // putOpt skips a null value, so a null file name sends an empty object.
                    val body = JSONObject().putOpt("file", fileName)
                    val request = HttpRequest(url)
                    request.method = "POST"
                    request.body(body)
                    request.tag = "setavatar"
                    // Success depends on the response body: parseBoolean returns true only for
                    // "true" in any letter case, so any other body, such as "1", counts as
                    // failure.
                    if (java.lang.Boolean.parseBoolean(request.send().readString())) {
                        callback.onSuccess()
                    } else {
                        callback.onError(null)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    callback.onError(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onError(null)
                }
            }

            K_PHOTO -> {
                val fileName = target as String
                val callback = argument as android.support.v4.media.d_2
                val url =
                    SharedHelpers.appendStrings(
                        StringBuilder("https://"),
                        CuApplication.apiHost,
                        "/Data.svc/deletephoto",
                    )
                try {
                    val body = JSONObject()
                    body.putOpt("file", fileName)
                    val request = HttpRequest(url)
                    request.method = "POST"
                    request.body(body)
                    request.tag = "deletephoto"
                    // Unlike K_AVATAR, success here depends only on the HTTP status being exactly
                    // 200. The response body is not read.
                    if (request.send().code == 200) {
                        callback.onSuccess()
                    } else {
                        callback.onError(null)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    callback.onError(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onError(null)
                }
            }

            K_PLAYER_UPDATE -> {
                val player = target as PlayerImpl
                val update = argument as PlaybackUpdate
                // Acknowledged operations are subtracted first. The update is applied only once
                // the count drops to 0, so earlier updates in a batch only adjust the counter and
                // the seek fields.
                player.pendingOps -= update.acknowledgedOps
                if (update.seekChanged) {
                    player.seekPosition = update.seekPosition
                    player.seekPending = true
                }
                // While operations remain pending, a seek recorded above stays pending and is
                // handled by the update that brings the count to zero.
                if (player.pendingOps == 0) {
                    val info = update.playbackInfo as PlaybackInfo
                    val currentTimeline = info.timeline
                    // Moving from a non-empty timeline to an empty one resets the pending window
                    // index to -1 and the position to 0.
                    if (! player.playbackInfo.timeline.isEmpty() &&
                        currentTimeline.isEmpty()
                    ) {
                        player.pendingWindowIndex = -1
                        player.pendingPositionMs = 0L
                    }
                    if (! currentTimeline.isEmpty()) {
                        // A non-empty timeline is expected to be a ConcatenatedTimeline with one
                        // child per media source holder. Each child goes to the holder at the same
                        // index.
                        val timelines =
                            (currentTimeline as ConcatenatedTimeline).timelines
                        val list = Arrays.asList(*timelines)
                        // The size equality of the child list and the holders list is passed to
                        // d_2.k before the index-by-index assignment.
                        com.bumptech.glide.d_2.k(list.size == player.mediaSourceHolders.size)
                        for (i in list.indices) {
                            (player.mediaSourceHolders[i] as MediaSourceHolder).timeline =
                                list[i] as KeyFactory
                        }
                    }
                    var seeked = false
                    // This value stays when no seek discontinuity is computed below.
                    var positionDiscontinuityMs = -9223372036854775807L
                    if (player.seekPending) {
                        // A seek counts only when the new info differs in id or in requested
                        // position. A seek back to the same id and position reports no
                        // discontinuity.
                        seeked =
                            info.id != player.playbackInfo.id ||
                                info.requestedPositionUs != player.playbackInfo.positionUs
                        if (seeked) {
                            // With an empty timeline or an ad id, the requested position is used
                            // unchanged. Otherwise the period's offset in its window is added, for
                            // example 2,000 plus 500 gives 2,500.
                            if (currentTimeline.isEmpty() || info.id.isAd()) {
                                positionDiscontinuityMs = info.requestedPositionUs
                            } else {
                                val period = player.period
                                currentTimeline.getPeriod(info.id.uid, period)
                                positionDiscontinuityMs =
                                    info.requestedPositionUs + period.positionInWindowUs
                            }
                        }
                    }
                    // seekPending is cleared whether or not a seek was detected, so the next
                    // update starts with no seek pending.
                    player.seekPending = false
                    player.updateState(
                        info,
                        1,
                        seeked,
                        player.seekPosition,
                        positionDiscontinuityMs,
                        -1,
                        false,
                    )
                }
            }

            K_EXTERNAL_MSG -> {
                deliverExternalMessage()
            }

            K_BALANCE -> {
                // Only the cast is done on the target; the refresh always goes through the
                // SessionManager2 singleton.
                target as PurchaseGate
                try {
                    SessionManager2.getInstance().fetchEvents()
                } catch (e: Exception) {
                    // A null listener means a failed refresh is silently dropped.
                    val listener = argument as PurchaseErrorListener?
                    listener?.onError("can't get balance")
                }
            }

            // This branch and the two after it all forward to the reporter's session. Any kind not
            // matched above, including values outside 0..28, reaches the final else and is treated
            // as a track-change event.
            K_METRICS_NET -> {
                (target as MetricsReporter).session
                    .reportNetworkEvent(argument as NetworkEvent)
            }

            K_METRICS_PLAYBACK -> {
                (target as MetricsReporter).session
                    .reportPlaybackMetrics(argument as PlaybackMetrics)
            }

            else -> {
                (target as MetricsReporter).session
                    .reportTrackChangeEvent(argument as TrackChangeEvent)
            }
        }
    }

    /**
     * Delivers a [PlaybackMessage] to its target on this thread and marks it
     * processed; a [PlaybackException] from the handler is logged and
     * rethrown unchecked.
     */
    private fun deliverExternalMessage() {
        // The target is cast for its type only; delivery uses the message's own target.
        val message = argument as PlaybackMessage
        target as MemberKey
        try {
            // Acquires the message's monitor before delivery.
            synchronized(message) {
            }
            // markDone(true) runs in finally, so the message is marked processed even when the
            // handler throws.
            try {
                message.target.handleMessage(message.what, message.payload)
            } finally {
                message.markDone(true)
            }
        } catch (e: PlaybackException) {
            ExoLog.error(
                "ExoPlayerImplInternal",
                "Unexpected error delivering message on external thread.",
                e,
            )
            // Wrapping the exception lets it leave run(), which cannot declare checked exceptions,
            // after the log entry is written.
            throw RuntimeException(e)
        }
    }

    /**
     * Maps the active network to a network-type constant: 0 when it cannot
     * be read, 1 when there is no connected network.
     */
    private fun resolveNetworkType(
        connectivityManager: ConnectivityManager?,
    ): Int {
        // No ConnectivityManager gives 0, and so does a SecurityException while reading the active
        // network.
        if (connectivityManager == null) return 0
        // A null active network, or one that is not connected, gives 1.
        val networkInfo =
            try {
                connectivityManager.activeNetworkInfo
            } catch (ignored: SecurityException) {
                return 0
            } ?: return 1
        if (! networkInfo.isConnected) return 1
        val type = networkInfo.type
        // Types 0, 4 and 5 are classified by subtype. For example subtype 2 gives 3, subtype 13
        // gives 5, and an unlisted subtype gives 6.
        if (type == 0 || type == 4 || type == 5) {
            return when (networkInfo.subtype) {
                1, 2 -> 3
                3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                13 -> 5
                18 -> 2
                // Subtype 20 gives 9 only on SDK 29 or higher, and 0 below that.
                20 -> if (AudioUtil.sdkInt >= 29) 9 else 0
                else -> 6
            }
        }
        return when {
            // Type 1 gives 2, type 6 gives 5, type 9 gives 7, and any other type gives 8.
            type != 1 -> if (type == 6) 5 else if (type != 9) 8 else 7

            else -> 2
        }
    }

    /**
     * The kinds run from 0 to 28 with no gaps. The value chosen must match the target and argument
     * types that its branch in run() casts to.
     */
    companion object {
        /** LevelPlay native ad error callback. */
        const val K_NATIVE_AD = 0

        /** `FilePreferences` update with a map. */
        const val K_FP_A = 1

        /** Transport event logging, then releases a latch. */
        const val K_TRANSPORT = 2

        /** Vungle platform call with a network value. */
        const val K_VEC1_VUNGLE = 3

        /** Vungle session call with a string. */
        const val K_SESSION = 4

        /** Stores the `AudioManager` in `AppContexts`, then starts the `AudioStarter`. */
        const val K_AUDIO = 5

        /** `TaskExecutor` execute, ignoring any failure. */
        const val K_EXECUTE_SAFELY = 6

        /** `FocusTracker` focus handling for an `EditText`. */
        const val K_FOCUS = 7

        /** `EventCache` re-queue of processed events, cleared after five batches. */
        const val K_EVENT_CACHE = 8

        /** `Holder` value update forwarded to the player. */
        const val K_HOLDER_INT = 9

        /** `NetworkMonitor` broadcast receiver registration. */
        const val K_VEC1_I8 = 10

        /** `NetworkMonitor` network-type classification. */
        const val K_NETWORK_CB = 11

        /** `SessionManager2` authorization by URL. */
        const val K_SESSION_AUTH = 12

        /** `SessionManager2` fetch-events callback. */
        const val K_FETCH_EVENTS = 13

        /** `SessionManager2` login from cache or credentials. */
        const val K_SESSION_LOGIN = 14

        /** App event logging under the `IndexingEvents` crash guard. */
        const val K_LOG_EVENT = 15

        /** `IndexingManager` job rescheduling. */
        const val K_INDEXING_RESCHEDULE = 16

        /** `IndexingManager` content-hash triggered submission. */
        const val K_INDEXING_SUBMIT = 17

        /** Vungle util call with a callback. */
        const val K_DELIVER_SERVICE = 18

        /** MBridge pipeline call. */
        const val K_DISPATCH_BRIDGE = 19

        /** Password reset response check. */
        const val K_AUTH_RESET = 20

        /** Purchase request and response check. */
        const val K_PURCHASE = 21

        /** Avatar setavatar post + callback. */
        const val K_AVATAR = 22

        /** Delete-photo post + callback. */
        const val K_PHOTO = 23

        /** `PlayerImpl` op-queue/timeline reconciliation (PlaybackUpdate). */
        const val K_PLAYER_UPDATE = 24

        /** [PlaybackMessage] delivery to its target. */
        const val K_EXTERNAL_MSG = 25

        /** `PurchaseGate` balance refresh + error callback. */
        const val K_BALANCE = 26

        /** `MetricsReporter` network event submission. */
        const val K_METRICS_NET = 27

        /** `MetricsReporter` playback metrics submission. */
        const val K_METRICS_PLAYBACK = 28
    }
}
