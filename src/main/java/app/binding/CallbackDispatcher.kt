/*
 * Routes many unrelated callbacks through one class: `target` holds the object a callback works
 * on, and `kind` picks the behaviour where several uses share a method. Each method casts `target`
 * to the type it expects, so an instance only works with the callbacks that match what it was
 * built with. The behaviours include interstitial ad lifecycle handling with retry backoff,
 * merging prepared child media periods, decoding WebVTT cue boxes from a byte slice, handling a
 * server response that may carry deferred or resolved links, and starting profile photo actions.
 * The companion keeps one lazily created instance, built from a context whose preference storage
 * is loaded first.
 */
package app.binding

import adevents.AdDebugLog
import adevents.AdEvent
import adevents.AdRevenue
import adlogging.AdLog
import ads.InterstitialManager
import adstate.AdTimers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding

import annotationids.SpecialAnnotationIds
import annotations.AnnotationSet

import app.core2.AppHelper
import app.diagnostics.SwitchListener
import app.diagnostics.SwitchableTask

import appaccess.AppAccess
import background.ParameterizedTask
import binaryclass.AnnotationArgumentCallback
import binaryclass.AnnotationCallback
import blockstore.ClearCredentialCallback
import blockstore.RestoreCredentialClient
import blockstore.RestoreCredentialServiceProxy
import chunks.ChunkedSource
import clock.TimeSource

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.dalralin.android.SplashActivity
import com.dalralin.android.debug.LogActivity
import com.dalralin.android.login.RegisterOrLoginActivity
import com.dalralin.android.profile.FullscreenPhotoActivity
import com.dalralin.android.view.VerifyEmailView
import com.google.android.gms.auth.blockstore.restorecredential.ClearRestoreCredentialRequest
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.internal.auth_blockstore.zza
import com.google.android.gms.internal.auth_blockstore.zzc
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.button.MaterialButton
import com.safedk.android.utils.Logger

import core.ApiCallback
import core.ApiClient
import core.ErrorSource
import core.UserSession

import cues.CueBuilder
import cues.CueEntry

import debuglog.LogTask

import descriptor.CopyableDescriptor
import descriptor.DeclarationKind
import descriptor.DescriptorCopyBuilder
import descriptor.ModalityKind
import descriptor.OwnerDeclaration
import descriptor.VisibilityLevel

import descriptorimpl.FunctionCopy

import helpers.StaticHelpers

import insets.InsetsPadding

import io.bidmachine.media3.common.b_2
import io.bidmachine.nativead.view.MediaView

import java.io.IOException
import java.io.StringWriter
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

import jsonencoding.JsonEncoderConfig
import jsonencoding.JsonEncoderContext

import kotlin.jvm.internal.Ref

import kotlintypes.ValueType

import linkcallbacks.LinkCallback
import linklisteners.LinkListener
import listeners.TaskListener
import logging.Logbook

import mediaformat.MimeTypeUtils
import mediaformat.TrackSet
import mediakind.MediaKind
import mediaperiod.LoadableSource
import mediaperiod.PeriodCallback
import mediaperiod.TrackSetArray
import mediasource.ChildPeriod
import mediasource.MergedPeriod
import mediautil.ByteParser
import mediautil.Platform
import mediautil.ResultConsumer

import model.ApiRequest
import model.Photo
import model.UserProfile

import names.ClassIdentifier
import names.DeclarationName

import nativemedia.MediaDataImpl

import orderable.OrderedComponent

import org.json.JSONException
import org.json.JSONObject

import profile.PhotoItem
import profile.PhotoRefreshTask
import profile.PhotoSync
import profile.PhotoSyncTask
import profile.ProfilePresenter

import providedvalues.ProvidedValue
import providers.ValueProvider

import receivers.ReceiverParameter

import settings.SettingsData
import settings.SettingsParser

import signup.FragmentTask
import signup.SignUpFragment

import singular.ApiParams
import singular.LinkParams
import singular.ResponseHandler
import singular.SdkInstance
import singular.SdkState
import singular.SdkUtils
import singular.SessionFlags

import singularjson.JsonMaps

import sources.SourceElementRef

import subtitles.CueParser
import subtitles.ParseOptions
import subtitles.SubtitleTrack
import subtitles.TimedCues

import tasks.IndexedTask

import typeparams.TypeParameterSet

import vast.VastAdRequest

import verification.VerifyFragment

import videoload.VideoLoadListener
import videoload.VideoLoader

import webvtt.CueInfoBuilder
import webvtt.WebvttCueParsing

/**
 * `target` is cast to a different type in almost every method, so a wrong pairing of constructor
 * and callback fails with a ClassCastException at call time. `kind` is read only by onError and
 * onSuccess.
 */
class CallbackDispatcher(@JvmField var target: Any?, @JvmField val kind: Int) :
    DescriptorCopyBuilder, OrderedComponent, AnnotationCallback, RemoteCall<Any, Any>, CueParser,
    OnApplyWindowInsetsListener, MaxAdListener, TaskListener, ApiCallback,
    ResponseHandler, OnFailureListener, ViewBinding, PeriodCallback, ErrorSource, SwitchListener, ValueProvider,
    VideoLoadListener {
    /**
     * The flag is ignored and `target` starts as null, so this instance suits only methods that
     * never read `target`, or callers that assign the field afterwards.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind)

    /**
     * With any kind other than 26 the target is a fresh ByteParser, which is what parse() casts it
     * to.
     */
    constructor(kind: Int) : this(if (kind == 26) SwitchableTask(0) else ByteParser(), kind)

    /**
     * Account and options are loaded before the storage becomes the target, so clearStorage() and
     * later readers see loaded state.
     */
    constructor(context: Context) : this(
        PreferenceStorage.getInstance(context).apply {
            loadAccount()
            loadOptions()
        },
        0
    )

    constructor(group: ViewGroup) : this(group.overlay, 4)

    /**
     * Only the button is kept as the target; the view and icon arguments only pick this overload.
     */
    constructor(view: VerifyEmailView, button: MaterialButton, icon: ImageView) : this(button, 20)

    /**
     * Expanding refreshes the details first, then shows them under a one-line title. Collapsing
     * allows two title lines and hides the details (8 is View.GONE, 0 is View.VISIBLE).
     */
    fun setExpanded(expanded: Boolean) {
        (target as ProfilePresenter).let { holder ->
            if (expanded) {
                holder.refreshDetails()
                holder.titleView.setMaxLines(1)
                holder.detailView.setVisibility(0)
                // Leaves the let block so the collapse steps below do not undo the expanded
                // layout.
                return@let
            }
            holder.titleView.setMaxLines(2)
            holder.detailView.setVisibility(8)
        }
    }

    /**
     * Builds a one-shot encoder context from the config held in `target` and writes into an
     * in-memory writer.
     */
    fun writeToString(o: Any?): String {
        val stringWriter = StringWriter()
        try {
            val config = target as JsonEncoderConfig
            val context = JsonEncoderContext(
                stringWriter,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            context.add(o)
            // The context is closed before the underlying JSON writer is flushed, so any buffered
            // output reaches the StringWriter before it is read.
            context.close()
            context.jsonWriter.flush()
        } catch (e: IOException) {
            // whatever was written before the failure is returned
        }
        return stringWriter.toString()
    }

    override fun cueReplacementBehavior(): Int {
        return 2
    }

    /**
     * Sets the shared boolean when the marker annotation is seen. Returning null means the
     * annotation's arguments are never visited.
     */
    override fun visitAnnotation(classId: ClassIdentifier, source: SourceElementRef?): AnnotationArgumentCallback? {
        if (classId == SpecialAnnotationIds.markerClassId) {
            (target as Ref.BooleanRef).element = true
        }
        return null
    }

    /**
     * Returns early when no link callback is configured, or when more than 60 seconds have passed
     * since the timestamp of the params held in `target`.
     */
    fun handleSingularLink(instance: SdkInstance, link: String?, passthrough: String?) {
        var deeplink = link
        if ((instance.config.linkCallback as LinkCallback?) == null) {
            ApiParams.requestCount
            return
        }
        if (SdkUtils.secondsSince((target as ApiParams).getTimestamp()) > 60L) {
            ApiParams.requestCount
            return
        }
        if (deeplink != null) {
            val parse = Uri.parse(deeplink)
            if (!SdkUtils.isEmptyText(deeplink) && !SdkUtils.isEmptyText(parse.toString())) {
                val parse2 = Uri.parse(deeplink)
                val builder = parse2.buildUpon()
                val forwardParams = parse.getQueryParameter("_forward_params")
                // Forwarding applies only when the `_forward_params` query value is exactly "2". A
                // query name is appended only if it is neither reserved nor already on the rebuilt
                // link, so existing values are never overwritten.
                if (!SdkUtils.isEmptyText(forwardParams) && forwardParams == "2") {
                    val existing = HashSet(parse2.queryParameterNames)
                    for (name in parse.queryParameterNames) {
                        if (!LinkParams.reservedKeys.contains(name) && !existing.contains(name)) {
                            builder.appendQueryParameter(name, parse.getQueryParameter(name))
                        }
                    }
                    deeplink = builder.build().toString()
                }
            }
        }
        // The link is only logged, and only while the shared state is not stopped and a link
        // listener is configured. This path always logs isDeferred=true.
        if (!SdkState.getInstance().stopped) {
            val listener = SdkInstance.current.config.linkListener as LinkListener?
            if (deeplink != null && listener != null) {
                SplashActivity.pendingLinkState
                Logbook.tree.log(
                    StaticHelpers.appendFlag(
                        androidx.datastore.preferences.protobuf.a_2.o(
                            "Got singular link (deeplink=", deeplink,
                            ", passthrough=", passthrough, ", isDeferred="
                        ), true, ")"
                    )
                )
            }
        }
    }

    /**
     * For your own photo the id comes from the session's current user; otherwise it comes from the
     * presenter's profile. With no id nothing starts. The sync runs on a new thread, not on the
     * caller's thread.
     */
    fun startBackgroundSync(item: PhotoItem) {
        val profileId: Long? = if (item.photo.isOwn) {
            (UserSession.getInstance().currentUser as UserProfile?)?.id
        } else {
            (target as ProfilePresenter).profile?.id
        }
        if (profileId != null) {
            val syncManager = PhotoSync.getInstance()
            Thread(PhotoSyncTask(syncManager, item.photo, profileId, 0)).start()
        }
    }

    fun openFullscreenPhoto(item: PhotoItem) {
        val isOwn = item.photo.isOwn
        val holder = target as ProfilePresenter
        // Same id rule as startBackgroundSync. A null id means no fullscreen view is opened.
        val profileId: Long? = if (isOwn) {
            (UserSession.getInstance().currentUser as UserProfile?)?.id
        } else {
            holder.profile?.id
        }
        if (profileId != null) {
            val profile = holder.profile
            val tapped = item.photo
            val tappedIsOwn = tapped.isOwn
            // The gallery holds only visible photos whose ownership matches the tapped photo. For
            // example, if you tap D among A (own), B (other), C (other, hidden) and D (other), the
            // list is [B, D].
            val images = ArrayList<Photo>()
            for (photo in profile.photos) {
                if (photo.isVisible() && photo.isOwn == tappedIsOwn) {
                    images.add(photo)
                }
            }
            // Linear search by id. In the example above, D gives index 1. If the tapped photo is
            // not in the filtered list, for example because it is hidden, the index falls back to
            // 0.
            var foundIndex = 0
            while (true) {
                if (foundIndex >= images.size) {
                    foundIndex = 0
                    break
                }
                if (images[foundIndex].id == tapped.id) {
                    break
                }
                foundIndex++
            }
            val activity = holder.activity
            val aiEnabled = !tapped.isOwn
            // The photo list, start index and profile id reach the activity through its static
            // fields. Only the AI flag travels in the intent, and it is true only for other
            // people's photos.
            FullscreenPhotoActivity.preloadedImage = null
            FullscreenPhotoActivity.startIndex = Math.max(foundIndex, 0)
            FullscreenPhotoActivity.photos = images
            FullscreenPhotoActivity.profileId = profileId
            startActivityLogged(
                activity,
                Intent(activity, FullscreenPhotoActivity::class.java).putExtra("IS_AI_ENABLED", aiEnabled)
            )
            // Viewing another person's photo is recorded on the presenter after the activity has
            // been started.
            if (!tapped.isOwn) {
                holder.viewedOtherPhoto = true
            }
        }
    }

    /**
     * Each prepared child decrements the shared counter, and only the call that brings it to zero
     * builds the merged result. Earlier calls return without touching the track sets.
     */
    fun onChildPrepared() {
        val period = target as MergedPeriod
        if (--period.pendingChildPrepareCount > 0) {
            return
        }
        // The first pass only sums the group counts so the output array can be sized exactly.
        var totalLength = 0
        for (child in period.children) {
            child.assertPrepared()
            totalLength += child.trackSets.length
        }
        val trackSets = arrayOfNulls<TrackSet>(totalLength)
        var index = 0
        // Groups are copied in child order. For example, children with 2 and 3 groups give an
        // array of 5, with the second child's groups at positions 2 to 4.
        for (child in period.children) {
            child.assertPrepared()
            val length = child.trackSets.length
            var groupIndex = 0
            while (groupIndex < length) {
                child.assertPrepared()
                trackSets[index] = child.trackSets.get(groupIndex)
                groupIndex++
                index++
            }
        }
        period.trackSets = TrackSetArray(trackSets)
        // The merged period is reported to its own callback only after its track sets are
        // assigned.
        period.callback.onPrepared(period)
    }

    /**
     * Does nothing unless the profile has pending changes. The refresh of the current photo runs
     * on a new thread.
     */
    fun refreshCache() {
        val holder = target as ProfilePresenter
        if (!holder.profile.hasPendingChanges) return
        val syncManager = PhotoSync.getInstance()
        val photo = holder.profile.currentPhoto()
        Thread(PhotoRefreshTask(syncManager, photo, 0)).start()
    }

    @Throws(JSONException::class)
    fun parseSettings(obj: JSONObject): SettingsData {
        val settingsVersion = obj.getInt("settings_version")
        val transform: SettingsParser =
            if (settingsVersion != 3) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + settingsVersion + ". Using default settings values.",
                    null
                )
                com.google.android.material.shape.f_2()
            } else {
                AppHelper(6)
            }
        // The transform is given the time source held in `target` together with the raw JSON.
        return transform.parse(target as TimeSource, obj)
    }

    /**
     * A null or non-image MIME type gives flags(0). An image type whose decoder condition is met
     * gives flags(4), and any other image gives flags(1).
     */
    fun getImageSupportFlags(format: b_2): Int {
        val mimeType = format.n
        if (mimeType != null && MimeTypeUtils.isImage(mimeType)) {
            val sdkInt = Platform.sdkInt
            // AVIF needs API 34 and HEIC/HEIF need API 26. JPEG, WebP, BMP and PNG qualify at any
            // level. For example, HEIC on API 25 falls through to flags(1).
            when (mimeType) {
                "image/avif" -> if (sdkInt >= 34) return StaticHelpers.capabilityFlags(4, 0, 0, 0)
                "image/heic", "image/heif" -> if (sdkInt >= 26) return StaticHelpers.capabilityFlags(4, 0, 0, 0)
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> return StaticHelpers.capabilityFlags(4, 0, 0, 0)
            }
            return StaticHelpers.capabilityFlags(1, 0, 0, 0)
        }
        return StaticHelpers.capabilityFlags(0, 0, 0, 0)
    }

    /**
     * Holds both this dispatcher's monitor and the storage's own lock while clearing. apply()
     * commits to memory at once and writes to disk in the background.
     */
    @Synchronized
    fun clearStorage() {
        val storage = target as PreferenceStorage
        val lock = storage.lock
        lock.lock()
        try {
            storage.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Every setter of the copy builder ignores its argument and returns this, so chained calls are
     * no-ops. Only build() yields a result.
     */
    override fun setValueParameters(parameters: List<*>): DescriptorCopyBuilder {
        return this
    }

    @Throws(RemoteException::class)
    override fun accept(o: Any, o1: Any) {
        val client: BaseGmsClient<*> = o as RestoreCredentialClient
        val resultHolder = o1 as TaskCompletionSource<*>
        val request = target as ClearRestoreCredentialRequest
        val callback = ClearCredentialCallback(0, resultHolder)
        val service: zza = client.service as RestoreCredentialServiceProxy
        val parcelObtain = service.obtainAndWriteInterfaceToken()
        zzc.zzb(parcelObtain, request)
        zzc.zzc(parcelObtain, callback)
        service.transactAndReadExceptionReturnVoid(4, parcelObtain)
    }

    /**
     * The child's request is passed up as a request from the merged period, so the outer callback
     * only ever sees the merged period.
     */
    override fun onContinueLoadingRequested(source: LoadableSource?) {
        source as ChildPeriod?
        val period = target as MergedPeriod
        period.callback.onContinueLoadingRequested(period)
    }

    /**
     * Returns the object given at construction; no copy is built here.
     */
    override fun build(): CopyableDescriptor {
        return target as FunctionCopy
    }

    override fun onVisitEnd() {}

    override fun copyOverrides(): DescriptorCopyBuilder {
        return this
    }

    override fun markSignatureChange(): DescriptorCopyBuilder {
        return this
    }

    /**
     * The video uri and the VAST request are stored only when the view has native media data. The
     * view's own method is still called when it has none.
     */
    override fun onVideoLoaded(loader: VideoLoader?, videoFileUri: Uri, vastRequest: VastAdRequest) {
        AdLog.debug("MediaView video is loaded")
        (target as MediaView).let { target ->
            target.nativeMediaData?.let { nativeMediaData ->
                (nativeMediaData as MediaDataImpl).videoUri = videoFileUri
            }
            target.nativeMediaData?.let { nativeMediaData2 ->
                (nativeMediaData2 as MediaDataImpl).vastRequest = vastRequest
            }
            target.g()
        }
    }

    override fun onVideoLoadFailed(loader: VideoLoader?) {
        // On failure the view is switched to the Image media kind and its `s` field is cleared.
        AdLog.debug("MediaView video is not loaded")
        MediaKind.Image.let { type ->
            MediaView.C
            (target as MediaView).let { target ->
                target.l(type)
                target.s = false
            }
        }
    }

    override fun setTypeParameters(parameters: TypeParameterSet): DescriptorCopyBuilder {
        return this
    }

    override fun preserveSource(): DescriptorCopyBuilder {
        return this
    }

    override fun setModality(modality: ModalityKind?): DescriptorCopyBuilder {
        return this
    }

    override fun setAdditionalAnnotations(additionalAnnotations: AnnotationSet): DescriptorCopyBuilder {
        return this
    }

    /**
     * Three of the inset values are copied into the padding holder's left, top and right fields
     * before it applies them; nothing is stored for the bottom. The insets are returned unchanged,
     * not consumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        insets.h().let { leftInset ->
            (target as InsetsPadding).let { permitsCache ->
                permitsCache.leftInset = leftInset
                permitsCache.topInset = insets.i()
                permitsCache.rightInset = insets.j()
                permitsCache.applyInsets()
            }
            return insets
        }
    }

    /**
     * The loader's own error is checked first, then any stored fatal error is rethrown.
     */
    override fun maybeThrowError() {
        val source = target as ChunkedSource
        source.loader.maybeThrowError()
        val error = source.fatalError
        if (error != null) {
            throw error
        }
    }

    override fun parse(
        bytes: ByteArray?,
        offset: Int,
        length: Int,
        options: ParseOptions?,
        output: ResultConsumer<TimedCues>
    ) {
        // Resetting the limit to offset + length makes bytesLeft() count only to the end of this
        // slice, not to the end of the array.
        val parser = target as ByteParser
        parser.reset(bytes, offset + length)
        parser.setPosition(offset)
        val arrayList = ArrayList<CueEntry>()
        while (parser.bytesLeft() > 0) {
            com.bumptech.glide.d_2.e("Incomplete Mp4Webvtt Top Level box header found.", parser.bytesLeft() >= 8)
            // Each top-level box starts with an 8-byte header: a 4-byte size that includes the
            // header, then a 4-byte type.
            val boxSize = parser.readInt()
            // 'vttc' cue box
            if (parser.readInt() == 1987343459) {
                // `remaining` tracks the bytes of child boxes inside the cue box. For example, a
                // 40-byte box leaves 32; a 20-byte child uses 8 for its header and 12 for its
                // payload, leaving 12.
                var remaining = boxSize - 8
                var charSequence: CharSequence? = null
                var cueBuilder: CueBuilder? = null
                while (remaining > 0) {
                    com.bumptech.glide.d_2.e("Incomplete vtt cue box header found.", remaining >= 8)
                    val childSize = parser.readInt()
                    val childType = parser.readInt()
                    remaining -= 8
                    val payloadLength = childSize - 8
                    val payload = parser.data
                    val position = parser.position
                    Platform.sdkInt
                    // The payload is decoded as UTF-8 straight from the backing array at the
                    // current position, and only then skipped. This keeps the parser aligned with
                    // the next child header.
                    val strNew = String(payload, position, payloadLength, StandardCharsets.UTF_8)
                    parser.skipBytes(payloadLength)
                    remaining -= payloadLength
                    // 'sttg' settings box
                    if (childType == 1937011815) {
                        val info = CueInfoBuilder()
                        WebvttCueParsing.parseCueSettings(strNew, info)
                        // When a cue has several settings boxes, the last one wins. Its builder
                        // later receives the text.
                        cueBuilder = info.toCueBuilder()
                        continue
                    }
                    // 'payl' text box
                    if (childType == 1885436268) {
                        // The text is trimmed of leading and trailing characters at or below space
                        // before it is parsed.
                        charSequence = WebvttCueParsing.parseCueText(null, strNew.trim { it <= ' ' }, Collections.emptyList())
                    }
                }
                // A cue box with no text box still produces a cue, with empty text.
                if (charSequence == null) {
                    charSequence = ""
                }
                val cue: CueEntry
                if (cueBuilder != null) {
                    cueBuilder.text = charSequence
                    cue = cueBuilder.build()
                } else {
                    WebvttCueParsing.cuePattern
                    val info = CueInfoBuilder()
                    info.text = charSequence
                    cue = info.toCueBuilder().build()
                }
                arrayList.add(cue)
                continue
            }
            // Boxes of other types are skipped whole, using their declared size minus the header
            // already read.
            parser.skipBytes(boxSize - 8)
        }
        // All cues of the slice are delivered together in one TimedCues, so an empty slice
        // delivers an empty list.
        output.accept(TimedCues(arrayList, -9223372036854775807L, -9223372036854775807L))
    }

    /**
     * The UI update is posted only while the fragment is attached and has an activity, so progress
     * that arrives after detaching is dropped.
     */
    override fun onProgress(progress: Int) {
        val fragment = target as SignUpFragment
        if (fragment.isAdded && fragment.activity != null) {
            fragment.requireHostActivity().runOnUiThread(FragmentTask(fragment, 3))
        }
    }

    override fun onAdClicked(ad: MaxAd) {
        (target as InterstitialManager).trackEvent(AdEvent.SDK_INTER_CLICKED)
    }

    /**
     * A failed display is tracked with its message, and a new ad is requested at once.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        val message = error.message
        (target as InterstitialManager).let { manager ->
            manager.trackEvent(AdEvent.SDK_INTER_DISPLAY_FAILED, message)
            manager.interstitialAd?.loadAd()
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // The ad's revenue is wrapped and tracked with the display event, and the manager is
        // marked as showing.
        val revenue = AdRevenue(ad.revenue)
        (target as InterstitialManager).let { manager ->
            manager.trackEvent(AdEvent.SDK_INTER_DISPLAYED, revenue = revenue)
            manager.isShowing = true
            if (manager.listener != null) {
                AdDebugLog.log("Interstitial is opened")
            }
        }
    }

    /**
     * Hiding clears the showing flag and starts loading the next ad right away. The close time is
     * recorded only when a listener is set.
     */
    override fun onAdHidden(ad: MaxAd) {
        (target as InterstitialManager).let { manager ->
            manager.trackEvent(AdEvent.SDK_INTER_HIDDEN)
            manager.isShowing = false
            manager.interstitialAd?.loadAd()
            if (manager.listener != null) {
                AdDebugLog.log("Interstitial is closed")
                AdTimers.lastInterstitialClosedAt = System.currentTimeMillis()
            }
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val message = error.message
        val manager = target as InterstitialManager
        manager.trackEvent(AdEvent.SDK_INTER_LOAD_FAILED, message)
        // The attempt counter grows on every failure and is reset only by onAdLoaded. Attempt 1
        // waits 2 s, attempt 3 waits 8 s, and attempt 6 or later waits 64 s.
        val attempt = ++manager.retryAttempt
        // exponential backoff, capped at 64 seconds
        val toMillis = TimeUnit.SECONDS.toMillis(Math.pow(2.0, Math.min(6, attempt).toDouble()).toLong())
        // The retry is posted to the main looper, whatever thread this callback runs on.
        Handler(Looper.getMainLooper()).postDelayed(IndexedTask(manager, 19), toMillis)
    }

    /**
     * A successful load resets the backoff and clears the loading flag, so the next failure waits
     * 2 s again.
     */
    override fun onAdLoaded(ad: MaxAd) {
        (target as InterstitialManager).let { manager ->
            manager.trackEvent(AdEvent.SDK_INTER_LOADED)
            manager.retryAttempt = 0
            manager.isLoading = false
            if (manager.listener != null) {
                AdDebugLog.log("Interstitial is loaded")
            }
        }
    }

    /**
     * Kind 16 expects a VerifyFragment and posts only while it is attached. Every other kind
     * treats `target` as a LogActivity.
     */
    override fun onError(message: String?) {
        when (kind) {
            16 -> {
                (target as VerifyFragment).let { fragment ->
                    if (fragment.isAdded) {
                        fragment.ownerActivity.runOnUiThread(IndexedTask(this, 23))
                    }
                }
            }

            else -> {
                (target as LogActivity).let { activity ->
                    activity.runOnUiThread(LogTask(activity, 1))
                }
            }
        }
    }

    /**
     * The latency is set to -1.0 and an empty string is offered to the queue held in `target`, so
     * the queue gets an entry on failure as well as on success.
     */
    override fun onFailure(e: Exception) {
        SdkUtils.sessionCount
        SdkUtils.logException(e)
        SdkUtils.fetchLatency = -1.0
        (target as LinkedBlockingQueue<String>).offer("")
    }

    override fun onSuccess() {
        // Kind 16 enqueues the verify fragment's account update as a type-11 request with no
        // callback. Kind 21 posts to the log activity. Any other kind expects a SignUpFragment.
        when (kind) {
            16 -> {
                val client = ApiClient.getInstance()
                val update = (target as VerifyFragment).accountUpdate
                client.enqueue(ApiRequest(11, update), null)
            }

            21 -> {
                (target as LogActivity).let { activity ->
                    activity.runOnUiThread(LogTask(activity, 0))
                }
            }

            else -> {
                val fragment = target as SignUpFragment
                if (fragment.isAdded) {
                    val session = fragment.session
                    val user = session.currentUser as UserProfile?
                    if (user != null && user.language != null) {
                        val application = AppAccess.application()
                        val language = (session.currentUser as UserProfile).language
                        application.applyLanguage(language)
                    }
                    session.persist()
                    session.notifyChanged()
                    (fragment.hostActivity() as RegisterOrLoginActivity).finishSignIn()
                }
            }
        }
    }

    override fun setReturnType(type: ValueType): DescriptorCopyBuilder {
        return this
    }

    override fun dropOriginal(): DescriptorCopyBuilder {
        return this
    }

    override fun setVisibility(visibility: VisibilityLevel): DescriptorCopyBuilder {
        return this
    }

    override fun reset() {}

    override fun setOwner(owner: OwnerDeclaration): DescriptorCopyBuilder {
        return this
    }

    override fun setKind(kind: DeclarationKind): DescriptorCopyBuilder {
        return this
    }

    override fun hideForClash(): DescriptorCopyBuilder {
        return this
    }

    /**
     * The offset argument is not forwarded; only this parser, the bytes and the length reach the
     * helper.
     */
    override fun parseToSubtitle(offset: Int, length: Int, bytes: ByteArray?): SubtitleTrack {
        return StaticHelpers.parseFrom(this, bytes, length)
    }

    /**
     * Returns false for any status other than 200, for a body whose "status" is not "ok"
     * (case-insensitive), and for a body that is not valid JSON. Otherwise it processes the
     * optional fields and returns true.
     */
    override fun handleResponse(instance: SdkInstance, status: Int, body: String?): Boolean {
        val params = target as ApiParams
        if (status != 200) {
            SdkInstance.reportError("e106")
            return false
        }
        try {
            val jSONObject = JSONObject(body)
            if (!jSONObject.optString("status", "").equals("ok", ignoreCase = true)) {
                SdkInstance.reportError("e107")
                return false
            }
            // The SDID session flag is set and committed to preferences only once. That happens
            // the first time a request whose "k" param equals SDID gets a successful reply.
            if (params.containsKey("k") && (params["k"] as String).equals("SDID", ignoreCase = true)
                && !SessionFlags.getInstance().hasSentSdidSession(instance.context)
            ) {
                val flags = SessionFlags.getInstance()
                val context = instance.context
                SessionFlags.sharedInstance
                try {
                    flags.sentSdidSession = true
                    val editor = context.getSharedPreferences("singular-pref-session", 0).edit()
                    editor.putBoolean("DID_SEND_START_SESSION_WITH_SDID", flags.sentSdidSession)
                    editor.commit()
                } catch (e: Throwable) {
                    // persisting the flag is best effort
                }
            }
            // optString with a null fallback gives null for absent keys. Deferred-link handling
            // runs when either value is non-empty, unless deferred links are skipped in the
            // config.
            val ddl = jSONObject.optString("ddl", null)
            val deferredPassthrough = jSONObject.optString("deferred_passthrough", null)
            SdkUtils.sessionCount
            if (!SdkInstance.current.config.skipDeferredLinks
                && (!SdkUtils.isEmptyText(ddl) || !SdkUtils.isEmptyText(deferredPassthrough))
            ) {
                handleSingularLink(instance, ddl, deferredPassthrough)
            }
            val singularLink = jSONObject.optString("resolved_singular_link", null)
            if (!SdkUtils.isEmptyText(singularLink)) {
                // A resolved link is used only when the request asked for resolution and the
                // request is younger than the configured resolve timeout.
                val resolveRequired = params["singular_link_resolve_required"] as String?
                if (resolveRequired != null && resolveRequired.toBoolean()
                    && SdkUtils.secondsSince(params.getTimestamp()) < SdkInstance.current.config.linkResolveTimeout
                ) {
                    val parse = Uri.parse(singularLink)
                    var deeplink = SdkUtils.extractLink(parse)
                    if (deeplink != null) {
                        val passthrough = parse.getQueryParameter("_p")
                        if (!SdkUtils.isEmptyText(deeplink) && !SdkUtils.isEmptyText(parse.toString())) {
                            val parse2 = Uri.parse(deeplink)
                            val builder = parse2.buildUpon()
                            val forwardParams = parse.getQueryParameter("_forward_params")
                            // Query names from the resolved link are copied onto the extracted
                            // deeplink, skipping reserved names and names the deeplink already
                            // has. For example, if the resolved link has a and q and the deeplink
                            // has a, only q is appended.
                            if (!SdkUtils.isEmptyText(forwardParams) && forwardParams == "2") {
                                val existing = HashSet(parse2.queryParameterNames)
                                for (name in parse.queryParameterNames) {
                                    if (!LinkParams.reservedKeys.contains(name) && !existing.contains(name)) {
                                        builder.appendQueryParameter(name, parse.getQueryParameter(name))
                                    }
                                }
                                deeplink = builder.build().toString()
                            }
                        }
                        if (!SdkState.getInstance().stopped) {
                            val listener = SdkInstance.current.config.linkListener as LinkListener?
                            if (deeplink != null && listener != null) {
                                SplashActivity.pendingLinkState
                                Logbook.tree.log(
                                    "Got singular link (deeplink=" + deeplink + ", passthrough=" + passthrough
                                            + ", isDeferred=false)"
                                )
                            }
                        }
                    }
                }
            }
            // A conversion failure of the attribution object is reported as e99 and does not stop
            // the rest of the response handling.
            val attribution = jSONObject.optJSONObject("attribution_info")
            if (attribution != null) {
                try {
                    JsonMaps.version
                    val map = HashMap<String, Any?>()
                    (if (attribution !== JSONObject.NULL) JsonMaps.toMap(attribution) else map).toString()
                } catch (e: Throwable) {
                    e.message
                    SdkInstance.reportError("e99")
                }
            }
            // A non-empty "u" key is marked as seen in preferences before its background task
            // starts, so each key starts at most one task.
            val userKey = params["u"] as String?
            if (!SdkUtils.isEmptyText(userKey)
                && !instance.context.getSharedPreferences("singular-licensing-api", 0).getBoolean(userKey, false)
            ) {
                val editor = instance.context.getSharedPreferences("singular-licensing-api", 0).edit()
                editor.putBoolean(userKey, true)
                editor.commit()
                ApiParams.requestCount
                Thread(ParameterizedTask(this, instance, userKey, 4)).start()
            }
            return true
        } catch (e: JSONException) {
            ApiParams.requestCount
            SdkInstance.reportError("e108")
            SdkInstance.reportError("e109")
            return false
        }
    }

    override fun setName(name: DeclarationName): DescriptorCopyBuilder {
        return this
    }

    override fun setReceiver(receiver: ReceiverParameter?): DescriptorCopyBuilder {
        return this
    }

    override fun hideForResolution(): DescriptorCopyBuilder {
        return this
    }

    /**
     * A null from the wrapped provider becomes an immediate NullPointerException instead of being
     * passed on.
     */
    override fun provide(): Any {
        val value = (target as ValueProvider).provide() as ProvidedValue?
        if (value == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return value
    }

    override fun getRoot(): View {
        return target as View
    }

    companion object {
        @JvmField
        var instance: CallbackDispatcher? = null

        /**
         * The application context is used so the single instance never holds on to a shorter-lived
         * context.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): CallbackDispatcher {
            return getOrCreateInstance(context.applicationContext)
        }

        /**
         * Both entry points synchronize on the companion, so concurrent first calls create only
         * one instance. getInstance re-entering this method is allowed because the monitor is
         * reentrant.
         */
        @JvmStatic
        @Synchronized
        fun getOrCreateInstance(context: Context): CallbackDispatcher {
            val current = instance
            if (current != null) return current
            val newInstance = CallbackDispatcher(context)
            instance = newInstance
            return newInstance
        }

        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
