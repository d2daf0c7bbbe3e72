/*
 * Implements many callback and factory interfaces in one class, with `type` fixed at construction
 * affecting only `toString`. Companion helpers do the standalone work: reading HTTP bodies,
 * registering focus trackers, building method descriptors, normalizing values, measuring tab
 * indicators and choosing audio attributes. Instance methods build on them: `parseResponse` reads
 * raw bytes, `setIndicatorBounds` interpolates between two `getTabBounds` results, and
 * `createAudioTrack` calls `buildAudioAttributes`. Subtitle handling is split across three methods
 * that must accept the same nine MIME strings. Shared state lives outside the class, in
 * `FocusTracker.focusTrackers` and the `SessionManager2` instance, and many interface callbacks
 * are empty.
 */
package app.core2

import account.CurrentUser
import anim.AnimationUtils
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioTrack
import android.net.Uri
import android.os.Looper
import android.view.View
import audio.AudioSink
import audio.SessionInfoHolder
import com.applovin.impl.C0_2
import com.dalralin.android.bonus.BonusManager
import com.dalralin.android.bonus.BonusRequest
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.internal.model.v0
import common.BonusTypes
import app.core.Callback
import app.core.PurchaseCallback
import common.SessionInfo
import app.core.SessionManager2
import compat.AudioTrackCompat
import app.adapter.TextDecoderFactory
import drm.DrmEventDispatcher
import drm.DrmSessionError
import drm.DrmSessionManager
import drm.DrmSessionReference
import drm.UnsupportedDrmError
import dvb.DvbParser
import features.FeatureFlags
import focus.FocusTracker
import io.bidmachine.media3.common.b_2
import jvm.DescriptorCodec
import lifecycle.StateListener
import loader.VersionPolicy
import loader.VersionSource
import media.AudioUtil
import metadata.MetadataOutput
import modules.ModuleSelection
import names.ClassName
import network.ResponseHandler
import output.AudioTrackConfig
import output.TrackSelectionListener
import parsing.TaggedParser
import player.PlayerEventListener
import query.QueryCallback
import requests.Logger2
import requests.Request
import requests.RequestListener
import safety.CrashShield
import settings.SessionSettings
import settings.Settings
import settings.SettingsParser
import signatures.DescriptorTable
import signatures.MethodDescriptor
import ssa.SsaParser
import subrip.SubripParser
import subtitle.SubtitleParser
import subtitle.SubtitleParserFactory
import tabs.TabView
import tasks.TaskListener
import text.StringChecks
import text.StringSearch
import timing.TimeProvider
import ttml.TtmlParser
import tx3g.Tx3gParser
import ui.ViewUtils
import views.ViewFinder
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

open class AppHelper(@JvmField val type: Int) :
    StateListener,
    SubtitleParserFactory,
    SettingsParser,
    ResponseHandler,
    AudioSink,
    QueryCallback,
    TaskListener,
    TrackSelectionListener,
    Callback,
    RequestListener,
    VersionPolicy,
    DrmSessionManager,
    MetadataOutput,
    PurchaseCallback {

    /**
     * Ignores both arguments and always produces an instance whose type is 4.
     */
    constructor(values: IntArray, animator: ValueAnimator) : this(4)

    private fun initState() {}

    private fun resetState() {}

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun readResponseBytes(connection: HttpURLConnection): ByteArray {
            val inputStream: InputStream = connection.inputStream
            return inputStream.use { com.bumptech.glide.d_2.v(it) }
        }

        @JvmStatic
        fun attachFocusListener(activity: Activity) {
            // Trackers are keyed by the activity's hashCode, so repeated calls for the same
            // activity reuse one tracker instead of registering a second listener.
            val key = activity.hashCode()
            val disabled = CrashShield.isDisabled(FocusTracker::class.java)
            var focusTrackers: MutableMap<Int, FocusTracker>? = null
            if (!disabled) {
                try {
                    focusTrackers = FocusTracker.focusTrackers
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(FocusTracker::class.java, e)
                }
            }
            if (focusTrackers == null) {
                return
            }
            var tracker = focusTrackers[key]
            if (tracker == null) {
                tracker = FocusTracker(activity)
                focusTrackers[key] = tracker
            }
            // Every step is guarded so a failure only disables the tracker instead of crashing
            if (!CrashShield.isDisabled(FocusTracker::class.java)) {
                try {
                    if (!CrashShield.isDisabled(tracker)) {
                        try {
                            // `started` is flipped with getAndSet, so only the first call for a
                            // tracker reaches the view tree; later calls for the same activity do
                            // nothing.
                            if (!tracker.started.getAndSet(true)) {
                                val root = ViewFinder.find(tracker.activity.get() as Activity?)
                                if (root != null) {
                                    val viewTreeObserver = root.viewTreeObserver
                                    // The listener is added only while the observer is alive,
                                    // because a dead ViewTreeObserver rejects new listeners.
                                    if (viewTreeObserver.isAlive) {
                                        viewTreeObserver.addOnGlobalFocusChangeListener(tracker)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(tracker, e)
                        }
                    }
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(FocusTracker::class.java, e)
                }
            }
        }

        @JvmStatic
        fun buildMemberKey(className: String, name: String, parameters: String, returnType: String): MethodDescriptor {
            val table = DescriptorTable.descriptors
            val methodName = ClassName.of(name)
            return MethodDescriptor(methodName, DescriptorCodec.signature(className, "$name($parameters)$returnType"))
        }

        @JvmStatic
        fun normalizeValue(key: String, rawValue: String, values: HashMap<String, String>) {
            val focusTrackers = FocusTracker.focusTrackers
            var value = rawValue
            when (key) {
                "r3" -> if (!StringChecks.startsWith(rawValue, "m", false) && !StringChecks.startsWith(rawValue, "b", false) && !StringChecks.startsWith(rawValue, "ge", false)) {
                    value = "f"
                } else {
                    value = "m"
                }
                "r6" -> if (StringSearch.contains(rawValue, "-", false)) {
                    // Keeps only the text before the first hyphen, so "abc-def-g" becomes "abc";
                    // values without a hyphen pass through untouched.
                    value = Regex("-").split(rawValue, 0).toTypedArray()[0]
                }
            }
            if (key == "r4" || key == "r5") {
                // Deletes every run of characters outside lowercase a–z, so "Ab1c" becomes "bc",
                // because the uppercase A is removed as well.
                value = Pattern.compile("[^a-z]+").matcher(value).replaceAll("")
            }
            values[key] = value
        }

        @JvmStatic
        fun getTabBounds(tabLayout: TabLayout, view: View?): RectF {
            return if (view == null) {
                RectF()
            } else {
                // When tabLayout.D is false and the view is a TabView, the bounds wrap the tab's
                // content instead of the whole tab view; otherwise the view's own edges are used.
                if (!tabLayout.D && view is TabView) {
                    val contentWidth = view.contentWidth
                    val contentHeight = view.contentHeight
                    val minWidth = ViewUtils.dpToPx(view.context, 24).toInt()
                    // Enforces a minimum width of the 24 value converted by ViewUtils.dpToPx. For
                    // example, if that gives 48 and the content is 40 wide, the width is 48, and
                    // with centerX 100 the horizontal edges are 76 and 124.
                    val width = if (contentWidth < minWidth) minWidth else contentWidth
                    val centerX = (view.right + view.left) / 2
                    val centerY = (view.bottom + view.top) / 2
                    val halfWidth = width / 2
                    val top = centerY - contentHeight / 2
                    val bottom = contentHeight / 2 + centerY
                    return RectF(
                        (centerX - halfWidth).toFloat(),
                        top.toFloat(),
                        (halfWidth + centerX).toFloat(),
                        bottom.toFloat()
                    )
                }
                RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
            }
        }

        @JvmStatic
        fun buildAudioAttributes(holder: SessionInfoHolder, tunneling: Boolean): AudioAttributes {
            // Tunneled playback always gets the same fixed builder-made attributes; otherwise the
            // holder's platform attributes are reused as they are.
            return if (tunneling) {
                AudioAttributes.Builder()
                    .setContentType(3)
                    .setFlags(16)
                    .setUsage(1)
                    .build()
            } else {
                holder.platformAttributes().attributes as AudioAttributes
            }
        }
    }

    @Throws(IOException::class)
    fun readString(connection: HttpURLConnection): String {
        var inputStream: InputStream? = null
        var outputStream: ByteArrayOutputStream? = null
        try {
            val input = connection.inputStream
            inputStream = input
            val output = ByteArrayOutputStream()
            outputStream = output
            val buffer = ByteArray(1024)
            while (true) {
                val read = input.read(buffer)
                // read returns -1 at end of stream, which ends the loop; with a non-empty buffer a
                // zero result also stops reading.
                if (read <= 0) {
                    break
                }
                output.write(buffer, 0, read)
            }
            return String(output.toByteArray(), StandardCharsets.UTF_8)
        } finally {
            // Streams are closed quietly; close failures are ignored
            if (outputStream != null) {
                try {
                    outputStream.flush()
                } catch (ignored: Throwable) {
                }
                try {
                    outputStream.close()
                } catch (ignored: Throwable) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (ignored: Throwable) {
                }
            }
        }
    }

    /**
     * Only the horizontal edges are animated; the drawable's current top and bottom are read back
     * and kept, so vertical placement must be set elsewhere.
     */
    fun setIndicatorBounds(tabLayout: TabLayout, startTab: View?, endTab: View?, fraction: Float, drawable: Drawable) {
        val startBounds = getTabBounds(tabLayout, startTab)
        val endBounds = getTabBounds(tabLayout, endTab)
        // Left and right are interpolated separately by `fraction` between the start and end tab
        // bounds, so the indicator can stretch or shrink while it moves.
        val left = AnimationUtils.lerp(fraction, startBounds.left.toInt(), endBounds.left.toInt())
        val top = drawable.bounds.top
        val right = AnimationUtils.lerp(fraction, startBounds.right.toInt(), endBounds.right.toInt())
        drawable.setBounds(left, top, right, drawable.bounds.bottom)
    }

    override fun activate() {
        val current = type
    }

    override fun onResult(result: Any?) {}

    override fun getCaptionType(b: b_2): Int {
        // Sorts the nine supported subtitle MIME strings in b.n into two groups, returning 2 or 1;
        // any other string throws, so this list must stay in step with isTextMime and
        // createSubtitleDecoder.
        return when (b.n) {
            "application/dvbsubs", "application/pgs", "application/vobsub", "application/x-mp4-vtt", "application/x-quicktime-tx3g" ->
                2
            "application/ttml+xml", "application/x-subrip", "text/vtt", "text/x-ssa" ->
                1
            else -> throw IllegalArgumentException("Unsupported MIME type: ${b.n}")
        }
    }

    @Throws(IOException::class)
    override fun parseResponse(connection: HttpURLConnection): Any? {
        return readResponseBytes(connection)
    }

    override fun onRequestStarted(request: Request) {}

    override fun isTextMime(b: b_2): Boolean {
        // Accepts exactly the MIME strings that getCaptionType and createSubtitleDecoder handle,
        // returning false instead of throwing for anything else, so callers can check here first.
        val mimeType = b.n
        return mimeType.equals("text/x-ssa") ||
            mimeType.equals("text/vtt") ||
            mimeType.equals("application/x-mp4-vtt") ||
            mimeType.equals("application/x-subrip") ||
            mimeType.equals("application/x-quicktime-tx3g") ||
            mimeType.equals("application/pgs") ||
            mimeType.equals("application/vobsub") ||
            mimeType.equals("application/dvbsubs") ||
            mimeType.equals("application/ttml+xml")
    }

    override fun startBonusLoad() {
        // The request kind is set to 8 just before it is checked, so the background thread is
        // always started.
        val request = BonusRequest(1024, BonusTypes.DEFAULT, 2131231290, 2132017917)
        request.kind = 8
        val manager = BonusManager.getInstance()
        val loaded = false
        if (request.kind == 8) {
            // The work runs on a newly started thread, so this method returns at once without
            // waiting for the load.
            Thread(C0_2(manager, loaded, request, 12)).start()
        }
    }

    override fun onOpened() {}

    override fun createSubtitleDecoder(b: b_2): SubtitleParser {
        // Picks a parser for the string in b.n; several parsers receive b.q from the same object.
        // Adding a MIME type here also requires adding it to isTextMime and getCaptionType.
        when (b.n) {
            "application/dvbsubs" -> return DvbParser(b.q)
            "application/pgs" -> return com.google.firebase.messaging.o_2(7)
            "application/x-mp4-vtt" -> return TaggedParser(11)
            "application/ttml+xml" -> return TtmlParser()
            "application/vobsub" -> return com.google.firebase.messaging.o_2(b.q)
            "application/x-quicktime-tx3g" -> return Tx3gParser(b.q)
            "application/x-subrip" -> return SubripParser()
            "text/vtt" -> return TextDecoderFactory(26)
            "text/x-ssa" -> return SsaParser(b.q)
            else -> throw IllegalArgumentException("Unsupported MIME type: ${b.n}")
        }
    }

    override fun onClosed() {}

    @Throws(JSONException::class)
    override fun parseSettings(timeProvider: TimeProvider, json: JSONObject): Settings {
        // Defaults apply for each missing key: a 3600-second cache, 10.0 uploads per minute, a
        // backoff base of 1.2 and a 60-second step.
        json.optInt("settings_version", 0)
        val cacheDuration = json.optInt("cache_duration", 3600)
        val uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        // Without a "session" object, the limit comes from an empty JSONObject, which always gives
        // the default of 8.
        val sessionSettings = if (json.has("session")) {
            SessionSettings(json.getJSONObject("session").optInt("max_custom_exception_events", 8))
        } else {
            SessionSettings(JSONObject().optInt("max_custom_exception_events", 8))
        }
        // Unlike the other keys, "features" is required; org.json's getJSONObject throws
        // JSONException when it is absent.
        val features = json.getJSONObject("features")
        val collectReports = features.optBoolean("collect_reports", true)
        val collectAnrs = features.optBoolean("collect_anrs", false)
        val collectBuildIds = features.optBoolean("collect_build_ids", false)
        val featureFlags = FeatureFlags(collectReports, collectAnrs, collectBuildIds)
        return Settings(
            if (json.has("expires_at")) json.optLong("expires_at") else cacheDuration * 1000L + System.currentTimeMillis(),
            sessionSettings,
            featureFlags,
            uploadRate,
            backoffBase,
            backoffStepSeconds
        )
    }

    override fun attachPlayer(looper: Looper, listener: PlayerEventListener) {}

    /**
     * A non-zero remote version selects 1 and the local version is never queried; otherwise a
     * non-zero local version selects -1, and when both are zero the selection keeps
     * ModuleSelection's own initial value.
     */
    override fun queryPlatformStatus(context: Context, moduleId: String, source: VersionSource): ModuleSelection {
        val status = ModuleSelection()
        status.remoteVersion = source.getRemoteVersion(context, moduleId, true)
        if (status.remoteVersion != 0) {
            status.selection = 1
        } else {
            status.localVersion = source.getLocalVersion(context, moduleId)
            if (status.localVersion != 0) {
                status.selection = -1
            }
        }
        return status
    }

    override fun resolveDrm(dispatcher: DrmEventDispatcher, b: b_2): DrmSessionReference {
        // Always returns the shared EMPTY reference, whatever the dispatcher and format.
        return DrmSessionReference.EMPTY
    }

    // Collapses repeated sequences of frames (e.g. from deep recursion), keeping a limited number of repetitions
    override fun collapseRepeatedFrames(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // `seen` maps each frame to the latest index where it began a scan step. A repeat is
        // confirmed only if the whole span since that index repeats immediately afterwards and
        // fits inside the array.
        val seen = HashMap<StackTraceElement, Int>()
        val buffer = arrayOfNulls<StackTraceElement>(elements.size)
        var repeatCount = 1
        var j = 0
        var i = 0
        while (i < elements.size) {
            val frame = elements[i]
            val firstOccurrence = seen[frame]
            var next = i
            var isDuplicate = false
            if (firstOccurrence != null) {
                val len = i - firstOccurrence
                if (i + len <= elements.size) {
                    isDuplicate = true
                    for (k in 0 until len) {
                        if (elements[firstOccurrence + k] != elements[i + k]) {
                            isDuplicate = false
                            break
                        }
                    }
                }
            }
            if (isDuplicate) {
                val copyLen = i - firstOccurrence!!
                // Copies at most nine repeated spans after the first occurrence; later repeats are
                // skipped. For A,B,A,B,A,B, the spans at 2 and 4 are both copied and nothing is
                // dropped.
                if (repeatCount < 10) {
                    System.arraycopy(elements, i, buffer, j, copyLen)
                    j += copyLen
                    repeatCount++
                }
                // Moves i to the last frame of the matched span so the loop's i = next + 1
                // continues right after it, whether or not the span was copied.
                next = copyLen - 1 + i
            } else {
                buffer[j] = elements[i]
                j++
                repeatCount = 1
            }
            seen[frame] = i
            i = next + 1
        }
        val result = arrayOfNulls<StackTraceElement>(j)
        System.arraycopy(buffer, 0, result, 0, j)
        @Suppress("UNCHECKED_CAST")
        return if (j < elements.size) result as Array<StackTraceElement> else elements
    }

    override fun onError(error: String?) {}

    override fun onSuccess() {}

    override fun onRequestRedirected(request: Request, uri: Uri) {}

    override fun createSessionFor(dispatcher: DrmEventDispatcher, b: b_2): SessionInfo? {
        // A non-null b.r produces a session carrying a DrmSessionError with code 6001; a null b.r
        // means no session is needed.
        return if (b.r == null) {
            null
        } else {
            SessionInfo(DrmSessionError(UnsupportedDrmError(), 6001), 18)
        }
    }

    override fun getFormatSupport(b: b_2): Int {
        // Mirrors createSessionFor: 1 when b.r is set, 0 otherwise.
        return if (b.r != null) 1 else 0
    }

    override fun release() {}

    override fun toString(): String {
        // Only type 14 has a custom name; every other type falls back to the default Object
        // string.
        return when (type) {
            14 -> "NULL_VALUE"
            else -> super.toString()
        }
    }

    fun createAudioTrack(config: AudioTrackConfig, holder: SessionInfoHolder, sessionId: Int): AudioTrack {
        val audioTrack: AudioTrack
        val sdkInt = AudioUtil.sdkInt
        val tunneling = config.tunneling
        val encoding = config.encoding
        val channelConfig = config.channelConfig
        val sampleRate = config.sampleRate
        // API 23 and above use AudioTrack.Builder. Older levels call the constructor with the same
        // attributes, format, buffer size and session id, so both paths must be changed together.
        if (sdkInt >= 23) {
            val audioFormat = AudioUtil.buildAudioFormat(sampleRate, channelConfig, encoding)
            val audioAttributes = buildAudioAttributes(holder, tunneling)
            val audioTrackBuilder = AudioTrack.Builder()
                .setAudioAttributes(audioAttributes)
                .setAudioFormat(audioFormat)
                .setTransferMode(1)
                .setBufferSizeInBytes(config.bufferSize)
                .setSessionId(sessionId)
            // Offload mode is applied only from API 29, through AudioTrackCompat, so the call
            // never runs on lower levels.
            if (sdkInt >= 29) {
                AudioTrackCompat.setOffloadMode(audioTrackBuilder, config.offloadMode)
            }
            audioTrack = audioTrackBuilder.build()
        } else {
            audioTrack = AudioTrack(
                buildAudioAttributes(holder, tunneling),
                AudioUtil.buildAudioFormat(sampleRate, channelConfig, encoding),
                config.bufferSize,
                1,
                sessionId
            )
        }
        return audioTrack
    }

    override fun validateResponse(logger: Logger2, code: Int, body: String?): Boolean {
        // Only status 200 counts as success, and the body is never inspected. Any other code,
        // including other 2xx codes, logs "e105" and returns false.
        if (code != 200) {
            Logger2.log("e105")
            return false
        }
        return true
    }

    override fun onFinished() {}

    fun getOrCreateValue(forceRefresh: Boolean): Any? {
        var result: Any?
        try {
            val manager = SessionManager2.getInstance()
            val current = manager.currentUser as CurrentUser?
            if (forceRefresh || current == null) {
                manager.refresh(false)
            }
            result = manager.currentUser as CurrentUser?
            if (result == null) {
                // A missing user is thrown and then caught by the Throwable branch below, so it
                // becomes v0.p(e) instead of escaping to the caller.
                throw IllegalArgumentException("Required value was null.")
            }
        } catch (e: CancellationException) {
            // CancellationException is rethrown before the general catch so that cancellation
            // still propagates instead of being wrapped like other failures.
            throw e
        } catch (e: Throwable) {
            result = v0.p(e)
        }
        return result
    }
}
