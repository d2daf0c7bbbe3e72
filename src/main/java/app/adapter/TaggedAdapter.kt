/*
 * Routes many unrelated single-method callbacks through one adapter. Each instance holds a target
 * object and an integer kind, and most callbacks cast target to the one type they expect, so a
 * method only works on an instance built with the matching target. The secondary constructors and
 * createTarget choose the target for a kind, and onAdLoaded, onClose, onShowFailed, createLoader
 * and toString switch on kind to choose their behaviour. The flows handled include mediation
 * config lookups on a NetworkConfig, MRAID close and show-failure handling, session expiry and
 * start on a WebDialog, consent sources kept in an EnumMap and encoded as a string, and a deferred
 * deep link response that is validated, logged, stored and broadcast.
 */
package app.adapter

import adcache.AdCache
import adcallback.AdCallback
import adload.AdLoadListener
import adload.AdSlot
import adnetwork.AdError
import android.app.ActivityManager
import android.app.BroadcastOptions
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import callback.ResultCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.CollapsingToolbarLayout
import completion.CompletionListener
import core.Holder
import device.DeviceInfo
import encoding.Encodings
import failure.Failure
import fullscreen.FullscreenAdHolder
import handler.ResultHandler
import id.ByteArrayPool
import id.PoolLimits
import id.SharedByteArrayPool
import id.StreamReader
import io.bidmachine.AdProcessCallback
import io.bidmachine.AdRequest
import io.bidmachine.AdResponse
import io.bidmachine.AdsFormat
import io.bidmachine.NetworkConfig
import io.bidmachine.NetworkConfigParams
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.concurrent.CopyOnWriteArrayList
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.LocalUriFactory
import loader.ModelLoader
import loader.SizedCache
import loader.UriLoader
import mraid.MraidInterstitial
import mraid.MraidLog
import mraid.MraidView
import org.json.JSONException
import org.json.JSONObject
import pool.PooledEntry
import recaptcha.RecaptchaCall
import request.LoadRequest
import rewarded.RewardedAdHolder
import rewarded.RewardedListener
import settings.Settings
import streamloader.UrlLoader
import v4.CloseClickListener
import weberror.WebErrorInfo

/** A single class that can handle miscellaneous single-method callback interfaces, using [kind] to indicate which. */
class TaggedAdapter(@JvmField var target: Any?, @JvmField val kind: Int) :
    NetworkCallback,
    com.bumptech.glide.b_2,
    ResultCallback,
    io.bidmachine.y_2,
    NetworkConfigParams,
    LoaderFactory,
    LocalUriFactory,
    OnApplyWindowInsetsListener,
    AdLoadListener,
    OnUserEarnedRewardListener,
    Continuation<Any?, Any?>,
    CompletionListener,
    CloseClickListener {

    /**
     * Lets createTarget build the target from the kind alone, so kinds such as 3, 15 or 25 get a
     * fresh empty container of their own.
     */
    constructor(kind: Int) : this(createTarget(kind), kind)

    /**
     * Wraps an AdCallback with kind 10, which is the kind that onClose ignores and onShowFailed
     * treats as the forward-to-AdProcessCallback case.
     */
    constructor(callback: AdCallback) : this(callback, 10)

    /**
     * Copies the given sources into a new EnumMap, so later setSource calls change only this
     * adapter's map and never the caller's map.
     */
    constructor(sources: EnumMap<ConsentType, ConsentSource>) : this(
        EnumMap<ConsentType, ConsentSource>(ConsentType::class.java).also { it.putAll(sources) },
        0,
    )

    /**
     * Kind 14 keeps a DeviceInfo built from the context rather than the context itself.
     */
    constructor(context: Context) : this(DeviceInfo(context), 14)

    /**
     * The target is a read-only view of the list, so writes through it throw, but later changes
     * made to the original list still show through.
     */
    constructor(list: ArrayList<*>) : this(Collections.unmodifiableList(list), 29)

    /**
     * Kind 11 wraps the stream in a StreamReader with the default encoding, and releaseBuffer
     * later returns that reader's buffer to the shared pool.
     */
    constructor(stream: InputStream) : this(StreamReader(stream, Encodings.DEFAULT), 11)

    /**
     * Continuation for a Recaptcha token task, and it never propagates the task failure. When the
     * task failed, it logs the exception message and passes the literal placeholder token to
     * withToken instead. Otherwise it passes the task result, which must be a String.
     */
    override fun then(task: Task<Any?>): Any? =
        target.let {
            it as RecaptchaCall
            if (!task.isSuccessful) {
                // checkNotNull throws if a failed task carries no exception, so the fallback token
                // is only reached when an exception is present.
                Log.e(
                    "RecaptchaCallWrapper",
                    "Failed to get Recaptcha token, error - ${Preconditions.checkNotNull(task.exception).message}\n\n Failing open with a fake token.",
                )
                it.withToken("NO_RECAPTCHA")
            } else it.withToken(task.result as String)
        }

    /**
     * The cast throws ClassCastException if the result is not a String, so the handler never
     * receives other types.
     */
    override fun onSuccess(result: Any?) = (target as ResultHandler).onResult(result as String)

    /**
     * The RewardItem is ignored, and only the fact that a reward was earned reaches the listener's
     * callback.
     */
    override fun onUserEarnedReward(item: RewardItem) = (target as RewardedListener).callback.onUserEarnedReward()

    /**
     * Forwards a failed API request to the AdRequest held as target, paired with h for the success
     * path.
     */
    override fun f(adsError: AdError) = (target as AdRequest).processApiRequestFail(adsError)

    override fun h(adsResponse: AdResponse) = (target as AdRequest).processApiRequestSuccess(adsResponse)

    /**
     * Returns a HashMap copy, so callers can modify the result without changing the
     * NetworkConfig's own params.
     */
    override fun obtainNetworkParams(): Map<*, *> = HashMap((target as NetworkConfig).networkParams)

    /**
     * The cast throws if the stored value for param is present but not a String, and a missing key
     * gives null.
     */
    override fun getFromNetworkParams(param: String?): String? = (target as NetworkConfig).networkParams[param] as String?

    override fun removeFromNetworkParams(param: String?): String? =
        (target as NetworkConfig).networkParams.remove(param) as String?

    override fun obtainNetworkMediationConfigs(vararg networkNames: String?): Map<*, *>? =
        if (networkNames.isNotEmpty()) buildMediationConfigs(Arrays.asList(*networkNames)) else null

    /**
     * Translates formats to their remote names, builds configs by name, then maps each name back
     * to a format. Names that byRemoteName cannot resolve are dropped, so the result can be an
     * empty map. It is null when no formats are given or no name produced any config. Example:
     * with REWARDED and BANNER, where only the rewarded name has configs, the map holds just
     * REWARDED.
     */
    override fun obtainNetworkMediationConfigs(vararg formats: AdsFormat): EnumMap<AdsFormat, List<*>>? {
        var result: EnumMap<AdsFormat, List<*>>? = null
        if (formats.isNotEmpty()) {
            val networkNames = ArrayList<String>()
            formats.forEach { format -> networkNames.add(format.remoteName) }
            val configs = buildMediationConfigs(networkNames)
            if (configs != null) {
                result = EnumMap(AdsFormat::class.java)
                for (i in configs.entries) {
                    val adType = AdsFormat.byRemoteName(i.key) ?: continue
                    result[adType] = i.value
                }
            }
        }
        return result
    }

    /**
     * Stores the loaded ad in the request's cache under the slot key. Kind 19 expects a rewarded
     * ad holder, and every other kind expects a fullscreen holder, so a mismatched kind fails on
     * the cast.
     */
    override fun onAdLoaded() {
        when (kind) {
            19 -> {
                val request = target as LoadRequest
                (request.cache as AdCache).ads.put((request.slot as AdSlot).key, (request.ad as RewardedAdHolder))
            }

            else -> {
                val request = target as LoadRequest
                (request.cache as AdCache).ads.put((request.slot as AdSlot).key, (request.ad as FullscreenAdHolder))
            }
        }
    }

    /**
     * Treats a close click as a failed show. It first reports the error to the tracker, then tells
     * the listener the show failed, then closes, so listeners see the failure before the close.
     * Either callee is skipped when null.
     */
    override fun onCloseClicked() {
        val webError = WebErrorInfo(5, "Close button clicked")
        val view = target as MraidView
        view.tracker?.onError(webError)
        view.listener?.onShowFailed(view, webError)
        view.listener?.onClose(view)
    }

    override fun onComplete() {}

    /**
     * Kind 10 ignores close. For other kinds it always marks the interstitial closed and clears
     * its view. The dismissed flag makes the onClosed notification and the optional destroy happen
     * at most once, even if close is reported repeatedly.
     */
    fun onClose(view: MraidView) {
        when (kind) {
            10 -> {}
            else -> {
                MraidLog.log("MraidInterstitial", "ViewListener - onClose")
                val interstitial = target as MraidInterstitial
                interstitial.closed.set(true)
                MraidInterstitial.clearView(interstitial)
                if (!interstitial.dismissed) {
                    interstitial.dismissed = true
                    interstitial.listener?.onClosed(interstitial)
                    if (interstitial.destroyOnClose) {
                        interstitial.destroy()
                    }
                }
            }
        }
    }

    /**
     * Kind 10 converts the web error and hands it to the AdProcessCallback stored in the Holder
     * target. Other kinds clear the interstitial's view, mark it as no longer showing and as
     * failed, and then notify the error.
     */
    fun onShowFailed(view: MraidView, webError: WebErrorInfo) {
        when (kind) {

            10 -> {
                val error = com.bumptech.glide.f_2.y(webError)
                val callback = (target as Holder).value as AdProcessCallback
                callback.processShowFail(error)
            }

            else -> {
                MraidLog.log("MraidInterstitial", "ViewListener - onShowFailed (%s)", webError)
                val interstitial = target as MraidInterstitial
                MraidInterstitial.clearView(interstitial)
                interstitial.showing = false
                interstitial.failed = true
                interstitial.notifyError(webError)
            }
        }
    }

    private fun onViewShown(view: MraidView) {}

    /**
     * Clears the entry's key and value before offering it back to the deque, so pooled entries
     * hold no references while idle. Calls are serialized on this adapter.
     */
    @Synchronized
    fun release(c: PooledEntry) {
        c.key = null
        c.value = null
        (target as ArrayDeque<PooledEntry>).offer(c)
    }

    /**
     * Falls back to default Settings when the target is null.
     */
    override fun build(): Settings = (target as Settings?) ?: Settings()

    /** Hands the reader's buffer back to the shared pool if the pool still has room. */
    fun releaseBuffer() {
        val reader = target as StreamReader
        val pool: ByteArrayPool = SharedByteArrayPool
        reader.buffer.array()
            .let { data ->
                synchronized(pool) {
                    val size = pool.size
                    if (data.size + size < PoolLimits.MAX_SIZE) {
                        pool.size = size + data.size / 2
                        pool.arrays.addLast(data)
                    }
                }
            }
    }

    /**
     * Collects prepared mediation configs per network key, and allocates the outer map and each
     * list only when there is something to put in them. Null entries, and entries that
     * prepareTypedMediationConfig turns into null, are skipped. Keys with no surviving entry are
     * left out. Returns null if no key survived. Example: keys a and b, where a has [x, null] and
     * b is absent, give {a: [prepared x]} when x prepares to non-null.
     */
    fun buildMediationConfigs(items: List<String?>): HashMap<String?, List<Map<String, Any>>>? {
        var map: HashMap<String?, List<Map<String, Any>>>? = null
        val networkConfig = target as NetworkConfig
        for (key in items) {
            val table = networkConfig.typedMediationConfigs[key] as List<Map<String, Any>?>?
            var paramsList: ArrayList<Map<String, Any>>? = null
            if (table != null)
                for (i in 0 until table.size) {
                    val typedMediationConfig: Map<String, Any>? =
                        table[i]
                            ?.let {
                                networkConfig.prepareTypedMediationConfig(it)
                            }
                    if (typedMediationConfig != null) {
                        if (paramsList == null) {
                            paramsList = ArrayList()
                        }
                        paramsList.add(typedMediationConfig)
                    }
                }
            if (paramsList != null) {
                if (map == null) {
                    map = HashMap()
                }
                map[key] = paramsList
            }
        }
        return map
    }

    /**
     * Runs on the worker. If the stored session has expired at the current time, it marks a
     * session as pending. It starts one immediately only when the process importance is
     * foreground, and otherwise leaves the pending flag for a later updateSession to act on.
     */
    fun checkForegroundSession() {
        (target as SessionComponent).let {
            it.checkOnWorker()
            val c = it.owner as WebDialog
            val state = c.state
            WebDialog.checkInitialized(state)
            val clock = c.clock
            if (state.isSessionExpired(clock.currentTimeMillis())) {
                val state2 = c.state
                WebDialog.checkInitialized(state2)
                state2.sessionPending.set(true)
                val appProcessInfo = ActivityManager.RunningAppProcessInfo()
                ActivityManager.getMyMemoryState(appProcessInfo)
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    val logger = c.logger
                    WebDialog.checkLogger(logger)
                    logger.verbose.log("Detected application was in foreground")
                    startSession(clock.currentTimeMillis())
                }
            }
        }
    }

    /**
     * Expiry is judged against the given timestamp. An expired session is marked pending and the
     * tracker reset. Last activity is then always recorded, and a session starts whenever the
     * pending flag is set, including a flag left over from checkForegroundSession.
     */
    fun updateSession(timestamp: Long) {
        (target as SessionComponent).let {
            it.checkOnWorker()
            it.checkStarted()
            val c = it.owner as WebDialog
            val state = c.state
            WebDialog.checkInitialized(state)
            val expired = state.isSessionExpired(timestamp)
            val state2 = c.state
            if (expired) {
                WebDialog.checkInitialized(state2)
                state2.sessionPending.set(true)
                c.sessionTracker().resetSession()
            }
            WebDialog.checkInitialized(state2)
            state2.lastActivity.put(timestamp)
            if (state2.sessionPending.get()) {
                startSession(timestamp)
            }
        }
    }

    /**
     * Does nothing when the owner is disabled. The session id is the timestamp in whole seconds,
     * for example 5250 ms gives 5. It sets the id as the _sid user property, stores it, clears the
     * pending flag and logs the _s event. The _ssr event is logged only when a referrer value is
     * present.
     */
    fun startSession(sessionTimestamp: Long) {
        (target as SessionComponent).let {
            it.checkOnWorker()
            val c = it.owner as WebDialog
            if (!c.isEnabled()) {
                return
            }
            val state = c.state
            WebDialog.checkInitialized(state)
            state.lastActivity.put(sessionTimestamp)
            val currentElapsedRealtime = c.clock.elapsedRealtime()
            val logger = c.logger
            WebDialog.checkLogger(logger)
            logger.verbose.logArg("Session started, time", currentElapsedRealtime)
            val sessionIdSeconds: Long = sessionTimestamp / 1000L
            val fVar = c.events
            WebDialog.checkActive(fVar)
            fVar.setUserProperty(sessionTimestamp, sessionIdSeconds, "auto", "_sid")
            WebDialog.checkInitialized(state)
            state.sessionId.put(sessionIdSeconds)
            state.sessionPending.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionIdSeconds)
            WebDialog.checkActive(fVar)
            fVar.logTimedEvent(bundle, "auto", "_s", sessionTimestamp)
            val firstOpenSource = state.referrer.fetch()
            if (!TextUtils.isEmpty(firstOpenSource)) {
                val sourceBundle = Bundle()
                sourceBundle.putString("_ffr", firstOpenSource)
                WebDialog.checkActive(fVar)
                fVar.logTimedEvent(sourceBundle, "auto", "_ssr", sessionTimestamp)
            }
        }
    }

    /**
     * Writes into the EnumMap target, replacing any earlier source for that key.
     */
    fun setSource(key: ConsentType, value: ConsentSource) {
        (target as EnumMap<ConsentType, ConsentSource>).put(key, value)
    }

    /**
     * Maps an integer code to a source. Both 0 and -20 give API, and any code not listed gives
     * UNSET, so unknown codes never throw.
     */
    fun setSourceFromCode(key: ConsentType, code: Int) {
        val value =
            when (code) {
                30 -> ConsentSource.INITIALIZATION
                0 -> ConsentSource.API
                -10 -> ConsentSource.MANIFEST
                -20 -> ConsentSource.API
                -30 -> ConsentSource.TCF
                else -> ConsentSource.UNSET
            }
        (target as EnumMap<ConsentType, ConsentSource>).put(key, value)
    }

    /**
     * Keeps the insets only when the toolbar layout fits system windows, otherwise it stores null.
     * A new layout pass is requested only when the stored value actually changes, which avoids a
     * relayout on every inset dispatch.
     */
    override fun onApplyWindowInsets(v: View, i: WindowInsetsCompat): WindowInsetsCompat {
        val c = target as CollapsingToolbarLayout
        val windowInsets = if (c.fitsSystemWindows) i else null
        if (c.A != windowInsets) {
            c.A = windowInsets
            c.requestLayout()
        }
        return i.c()
    }

    /**
     * Kind 16 builds a UriLoader over this adapter. Other kinds build a UrlLoader over the adapter
     * held as target, as createTarget arranges for kind 18, whose target is a kind 15 adapter
     * wrapping a SizedCache of 500.
     */
    override fun createLoader(registry: LoaderRegistry): ModelLoader =
        when (kind) {
            16 -> UriLoader(this)
            else -> UrlLoader(target as TaggedAdapter)
        }

    override fun i(uri: Uri): com.bumptech.glide.load.data.e_2 =
        com.bumptech.glide.load.data.a_2(
            target as ContentResolver,
            uri,
            0)

    /**
     * Counterpart of onSuccess, forwarding the failure unchanged to the same ResultHandler target.
     */
    override fun onError(data: Failure) = (target as ResultHandler).onFailure(data)

    /**
     * Only HTTP 200, 204 or 304 with no exception is processed. Any other outcome is logged as a
     * warning with the status and exception.
     */
    override fun onResponse(statusCode: Int, e: IOException?, bbB: ByteArray?) {
        when (statusCode) {
            200, 204, 304 -> {
                if (e == null) {
                    val myself = target as WebDialog
                    val state = myself.state
                    WebDialog.checkInitialized(state)
                    // The fetch is marked done before the body is checked, so an empty or
                    // unparsable response still counts as fetched.
                    state.deepLinkFetched.set(true)
                    val fVar = myself.logger
                    if (bbB == null || bbB.isEmpty()) {
                        WebDialog.checkLogger(fVar)
                        fVar.debug.log("Deferred Deep Link response empty.")
                        return
                    }
                    val body = String(bbB)
                    val deepLink: String
                    val gclid: String
                    val gbraid: String
                    val gad_source: String
                    try {
                        // Missing fields default to an empty string, and a missing timestamp
                        // defaults to 0.0. An empty deeplink stops processing after a debug log.
                        val response = JSONObject(body)
                        deepLink = response.optString("deeplink", "")
                        gclid = response.optString("gclid", "")
                        gbraid = response.optString("gbraid", "")
                        gad_source = response.optString("gad_source", "")
                        val timestamp = response.optDouble("timestamp", 0.0)
                        if (TextUtils.isEmpty(deepLink)) {
                            WebDialog.checkLogger(fVar)
                            fVar.debug.log("Deferred Deep Link is empty.")
                            return
                        }
                        val c = Bundle()
                        val holder = myself.linkHolder
                        WebDialog.checkInitialized(holder)
                        val owner = holder.value as WebDialog
                        val context = owner.context
                        val packageManager = context.packageManager
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(deepLink))
                        // The link is used only if some activity can handle a VIEW intent for it.
                        // If none can, a warning with the ids is logged and nothing is recorded or
                        // stored.
                        val resolvedInfos: List<ResolveInfo>? = packageManager.queryIntentActivities(intent, 0)
                        if (resolvedInfos != null && resolvedInfos.isNotEmpty()) {
                            // gbraid and gad_source are added only when non-empty, while gclid is
                            // always put, even when empty.
                            if (!TextUtils.isEmpty(gbraid)) {
                                c.putString("gbraid", gbraid)
                            }
                            if (!TextUtils.isEmpty(gad_source)) {
                                c.putString("gad_source", gad_source)
                            }
                            c.putString("gclid", gclid)
                            c.putString("_cis", "ddp")
                            myself.events.logEvent(c, "auto", "_cmp")
                        } else {
                            WebDialog.checkLogger(fVar)
                            fVar.warning.logThreeArgs("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink)
                            return
                        }
                        if (TextUtils.isEmpty(deepLink)) {
                            return
                        }
                        try {
                            // The timestamp double is stored as its raw long bits, so it can be
                            // read back exactly with longBitsToDouble. If commit fails or throws,
                            // the method returns before broadcasting, so listeners are only told
                            // about a link that was persisted.
                            val settings = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0)
                            val editor = settings.edit()
                            editor.putString("deeplink", deepLink)
                            editor.putLong("timestamp", java.lang.Double.doubleToRawLongBits(timestamp))
                            if (!editor.commit()) {
                                return
                            }
                        } catch (e3: RuntimeException) {
                            val ownerLogger = owner.logger
                            WebDialog.checkLogger(ownerLogger)
                            ownerLogger.error.logArg("Failed to persist Deferred Deep Link. exception", e3)
                            return
                        }
                        val intent2 = Intent("android.google.analytics.action.DEEPLINK_ACTION")
                        // Below API 34 a plain broadcast is sent. From 34 on, the broadcast
                        // carries a bundle built from basic BroadcastOptions.
                        if (Build.VERSION.SDK_INT < 34) {
                            context.sendBroadcast(intent2)
                        } else {
                            androidx.privacysandbox.ads.adservices.customaudience.a_2.s(
                                context,
                                intent2,
                                androidx.privacysandbox.ads.adservices.customaudience.a_2.i(BroadcastOptions.makeBasic())
                                    .toBundle(),
                            )
                        }
                    } catch (e2: JSONException) {
                        // Malformed JSON is logged and swallowed, so no event, preference write or
                        // broadcast happens.
                        WebDialog.checkLogger(fVar)
                        fVar.error.logArg("Failed to parse the Deferred Deep Link response. exception", e2)
                    }
                } else {
                    val fVar2 = (target as WebDialog).logger
                    WebDialog.checkLogger(fVar2)
                    fVar2.warning.logArgs("Network Request for Deferred Deep Link failed. response, exception", statusCode, e)
                }
            }
            else -> {
                val fVar3 = (target as WebDialog).logger
                WebDialog.checkLogger(fVar3)
                fVar3.warning.logArgs("Network Request for Deferred Deep Link failed. response, exception", statusCode, e)
            }
        }
    }

    /**
     * For kind 0, encodes the consent map as "1" followed by one code per ConsentType, in
     * declaration order. Types with no entry count as UNSET, so the length is always one plus the
     * number of types. Other kinds use the default toString.
     */
    override fun toString() =
        when (kind) {
            0 -> {
                val originalValue = "1"

                val topLevelBuilder = StringBuilder(originalValue)

                for (w in ConsentType.values()) {
                    val source =
                        (target as EnumMap<ConsentType, ConsentSource?>)[w] ?: ConsentSource.UNSET
                    topLevelBuilder.append(ConsentSource.toCode(source))
                }
                topLevelBuilder.toString()
            }
            else -> super.toString()
        }

    companion object {
        /**
         * Kind 18 nests a kind 15 adapter, so its target holds a SizedCache of 500. Kind 24 has a
         * null target, which build treats as "use defaults". Every unlisted kind, including 0,
         * gets an empty consent EnumMap.
         */
        private fun createTarget(kind: Int): Any? =
            when (kind) {
                3 -> CopyOnWriteArrayList<Any>()
                5 -> com.facebook.u.a()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
                15 -> SizedCache(500L)
                18 -> TaggedAdapter(15)
                24 -> null
                25 -> ArrayDeque<PooledEntry>(0)
                else -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            }
    }
}
