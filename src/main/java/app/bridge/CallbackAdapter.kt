/*
 * Adapts one stored object, target, to many unrelated callback interfaces: each method casts
 * target to the type it needs and forwards the call, so an instance only works for the methods
 * that match what it was built with. The constructors set target from a given object, from a kind
 * code or from a JSON field, and the no-argument one leaves it null, so every method that casts it
 * then throws. Ad view events go to an MraidWrapper or to its AdProcessCallback. Click handlers
 * log an analytics event and then act on MainActivity. The segment methods describe one fixed
 * segment. The cache helpers write files under the directory that networkCacheDir creates, named
 * by cacheFileName.
 */
package app.bridge

import app.mirrors.DelayedAction
import adevents.AdEventListener
import aderror.AdError
import adresult.AdLoadResult
import adtypes.AdAction
import adtypes.CreativeFailure
import adtypes.LoadFailure
import adview.AdView
import adview.AdViewListener
import analytics.AnalyticsLogger
import android.content.Intent
import android.graphics.Shader
import android.graphics.Typeface
import android.os.RemoteException
import android.util.SparseArray
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import application.ApplicationHolder
import bonusapi.BonusApi
import classids.ClassIdentifier
import classloading.ClassLoaders
import collapsing.FontRequest
import com.dalralin.android.bonus.BonusResponse
import com.dalralin.android.main.MainActivity
import com.dalralin.android.purchase.PurchaseActivity
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialRequest
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.auth_blockstore.zza
import com.google.android.gms.internal.auth_blockstore.zzc
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.safedk.android.utils.Logger
import credentials.CredentialProvider
import dialogcontext.DialogContextResolver
import errormapping.AdErrorMapper
import errors.ErrorReporter
import extras.ExtrasListener
import frames.FrameSource
import helpers.createKotlinClass
import helpers.openAdAction
import home.HomeFragment
import home.SessionManager
import app.brivofen.BrivoFenFragment
import impressions.ImpressionListener
import io.bidmachine.AdProcessCallback
import io.bidmachine.e0_2
import items.ItemListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import lookup.LookupResult
import lottiecache.CacheHolder
import metadataversion.JvmVersion
import mraid.MraidWrapper
import org.json.JSONObject
import placeholders.PlaceholderFragment
import placeholders.PlaceholderStore
import profileaction.ProfileAction
import profiles.ProfileBase
import restore.RestoreCallback
import restore.RestoreGmsClient
import restore.ServiceProxy
import app.crashlytics.settings.CrashlyticsSettingsClient
import tasks.TaskProvider
import values.ValueSink
import video.VideoCallback
import viewability.ViewabilityEvent

/**
 * Wraps a single [target] object and implements several callback interfaces on top of it.
 */
class CallbackAdapter : VideoCallback, AdEventListener, ValueSink, RemoteCall<RestoreGmsClient, Any?>,
    OnCompleteListener<Any?>, ItemListener, ImpressionListener, TaskProvider, AdViewListener<AdView> {

    /**
     * Every method that casts this field assumes it holds the matching type, and a wrong type
     * fails with a ClassCastException at the call.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    // Kind 22 holds a SparseArray, every other kind a HashSet.
    constructor(kind: Int) {
        when (kind) {
            22 -> target = SparseArray<Any?>()
            else -> target = HashSet<Any?>()
        }
    }

    /**
     * Leaves target null when "sdid" is absent. Any Throwable from reading the field is reported
     * and not rethrown, so construction never fails.
     */
    constructor(json: JSONObject) {
        try {
            if (json.has("sdid")) {
                target = json.getString("sdid")
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    constructor()

    fun preloadFragments() {
        val activity = target as MainActivity
        // The flag is set before any preloading, so repeated calls do nothing even if a preload
        // below throws.
        if (!activity.fragmentsPreloaded) {
            activity.fragmentsPreloaded = true
            val manager = activity.fragmentManager
            // Each fragment is preloaded only when the manager has no fragment under its tag yet,
            // so fragments that were already added are skipped.
            if (manager.findFragmentByTag("1") == null) {
                (activity.homeFragment as HomeFragment?)!!.preload()
            }
            if (manager.findFragmentByTag("2") == null) {
                activity.profilesFragment!!.preload()
            }
            if (manager.findFragmentByTag("3") == null) {
                activity.brivoFenFragment!!.preload()
            }
            if (manager.findFragmentByTag("4") == null) {
                // This line and the one at 129 only force a non-null check on the field; nothing
                // is preloaded for these tags.
                activity.fourthFragment!!
            }
            if (manager.findFragmentByTag("5") == null) {
                activity.fifthFragment!!
            }
        }
    }

    override fun onCreativeBroken(adView: AdView, failure: CreativeFailure) {
        val params = AdErrorMapper.toEventParams(failure)
        ((target as MraidWrapper).callback as AdProcessCallback).onBrokenCreativeEvent(params)
    }

    override fun onLoadFailed(adView: AdView, failure: LoadFailure) {
        val error = AdErrorMapper.toAdError(failure, AdError.NoFill)
        (target as MraidWrapper).notifyLoadFailed(error)
    }

    /** Forwards the map with every key prefixed by "samsung_". */
    fun forwardExtras(map: HashMap<*, *>?) {
        // A null map is passed through as null rather than as an empty map.
        val listener = target as ExtrasListener
        if (map == null) {
            listener.onExtras(null)
            return
        }
        val prefixed = HashMap<Any?, Any?>()
        for (entry in map.entries) {
            // Every key must be a String or the cast throws. For example, {"id" to 1} is forwarded
            // as a new map holding the prefixed key with the value 1, and the input map is left
            // unchanged.
            prefixed["samsung_" + (entry.key as String)] = entry.value
        }
        listener.onExtras(prefixed)
    }

    fun onMessageClicked(profileBase: ProfileBase) {
        AnalyticsLogger.logEvent(null, "main_message_clicked")
        (target as MainActivity).openScreen(10, profileBase)
    }

    fun onMoreProfilesClicked() {
        AnalyticsLogger.logEvent(null, "main_moreProfiles_clicked")
        val activity = target as MainActivity
        // The delayed action is posted only when the profiles fragment is not already current, so
        // a repeated click on that screen does nothing.
        if (activity.currentFragment != activity.profilesFragment) {
            activity.runOnUiThread(DelayedAction(activity, 8))
        }
    }

    fun onProfileClicked(profileBase: ProfileBase) {
        AnalyticsLogger.logEvent(null, "main_profile_clicked")
        val activity = target as MainActivity
        activity.runOnUiThread(ProfileAction(16, profileBase, activity))
    }

    fun onPurchaseClicked() {
        AnalyticsLogger.logEvent(null, "main_purchase_clicked")
        val activity = target as MainActivity
        // The result comes back to the activity under request code 1122.
        startActivityForResultLogged(activity, Intent(activity, PurchaseActivity::class.java), 1122)
    }

    /** Returns the network cache directory, replacing a plain file of the same name. */
    fun networkCacheDir(): File {
        val holder = target as CacheHolder
        val file = File(holder.context.cacheDir, "lottie_network_cache")
        // A plain file with the directory's name is removed first so that mkdirs can create the
        // directory in its place.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    suspend fun claimBonus(bonusType: String, bonusValue: Int) {
        // The cookie comes from the shared SessionManager and may be null.
        val headers = mapOf(
            Pair("Connection", "keep-alive"),
            Pair("Cookie", SessionManager.getInstance().cookie as String?)
        )
        val response = (target as BonusApi).claimBonus(headers, bonusType, bonusValue) as BonusResponse
        // A response with success false throws IllegalStateException, using the server message or
        // an empty string when the message is null.
        check(response.success) { response.message ?: "" }
    }

    @Throws(IOException::class)
    fun writeTempCacheFile(url: String, stream: InputStream, type: CacheFileType): File {
        // Passing temp as true gives the ".temp" name, so this file is distinct from the final
        // cache file for the same url and type.
        val fileName = cacheFileName(url, type, true)
        // networkCacheDir creates the directory if needed, so the FileOutputStream can open the
        // file.
        val file = File(networkCacheDir(), fileName)
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                // Copies in 1024-byte chunks until read returns -1. The nested finally blocks
                // close the output and then the input even when a read or write throws.
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    override fun onEvent() {}

    @Throws(RemoteException::class)
    override fun accept(client: RestoreGmsClient, source: TaskCompletionSource<Any?>) {
        val request = target as GetRestoreCredentialRequest
        // The TaskCompletionSource is wrapped so that the reply to this remote call can complete
        // the task.
        val callback = RestoreCallback(1, source)
        val service: zza = client.service as ServiceProxy
        val parcel = service.obtainAndWriteInterfaceToken()
        zzc.zzb(parcel, request)
        zzc.zzc(parcel, callback)
        // The transaction is sent with code 2 only after the request and the callback have both
        // been written into the parcel.
        service.transactAndReadExceptionReturnVoid(2, parcel)
    }

    override fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long {
        // The segment methods model a single segment numbered 0 that starts at time 0 and lasts
        // the whole period. For example, with periodDurationUs 10_000_000, segment 0 covers 0 to
        // 10_000_000 µs.
        return periodDurationUs
    }

    override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long {
        return 0L
    }

    override fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        // Returns a fixed constant one above Long.MIN_VALUE whatever the arguments are.
        return -9223372036854775807L
    }

    override fun getSegment(segmentNum: Long): FrameSource {
        // The same target is returned for every segment number.
        return target as FrameSource
    }

    override fun onViewability(adView: AdView, event: ViewabilityEvent, issue: CrashlyticsSettingsClient?) {
        // An AdError with code 108 is built only when an issue is present; otherwise the callback
        // receives null.
        val error = if (issue != null) AdError(108, issue.message) else null
        ((target as MraidWrapper).callback as AdProcessCallback).onNetworkViewabilityEvent(event, error)
    }

    override fun onLimitReset() {
        val fragment = target as BrivoFenFragment
        // Skips the reset if the fragment is not attached, because the update below reads its
        // views and application.
        if (!fragment.isAdded) {
            return
        }
        fragment.cardStack.update(fragment.profiles)
        fragment.limitReset = true
        // The stored viewed-profile count is reset to 0 before reload, so the reload sees the
        // cleared limit.
        fragment.app.preferences.edit().putInt("brivoFenViewedProfileAmount", 0).apply()
        fragment.reload()
    }

    override fun getHeight(): Int {
        // Width and height both use collapsedSize, and the start and end paddings both use
        // collapsedPadding, so the reported collapsed shape is a square.
        return (target as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val button = target as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(button.collapsedSize, button.collapsedSize)
    }

    override fun getPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun getPaddingStart(): Int {
        return (target as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun getTimeUs(segmentNum: Long): Long {
        return 0L
    }

    override fun getWidth(): Int {
        return (target as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 0L
    }

    override fun onShown(adView: AdView) {}

    override fun getShader(flag: Boolean): Shader {
        return target as Shader
    }

    override fun getSegmentCount(periodDurationUs: Long): Long {
        return 1L
    }

    override fun onClicked(adView: AdView, action: AdAction) {
        // The context resolved from the ad view is the one used to open the action.
        val context = DialogContextResolver.findDialogContext(adView.context, adView)
        openAdAction(context, action)
    }

    override fun onOpened(adView: AdView) {}

    override fun onClosed(adView: AdView) {}

    override fun applyFont(typeface: Typeface) {
        val fontRequest = target as FontRequest
        // The font is recalculated only when the setter reports a change.
        if (fontRequest.setCollapsedTypeface(typeface)) {
            fontRequest.recalculate(false)
        }
    }

    override fun onAdExpired(adView: AdView) {
        (target as MraidWrapper).notifyExpired()
    }

    override fun onAdLoaded(adView: AdView) {
        (target as e0_2).d1(adView)
    }

    /**
     * A failed or cancelled task resumes the continuation with false rather than with an
     * exception. The continuation can be resumed only once.
     */
    override fun onComplete(it: Task<Any?>) {
        (target as Continuation<Boolean>).resume(it.isSuccessful)
    }

    override fun onImpression(adView: AdView) {}

    override fun isExplicit(): Boolean {
        return true
    }

    override fun getFirstSegmentNum(): Long {
        return 0L
    }

    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 1L
    }

    /** Loads the class named by [classId] from the target class loader and wraps it when it is a Kotlin class. */
    fun findKotlinClass(classId: ClassIdentifier, jvmMetadataVersion: JvmVersion): LookupResult? {
        // Nested class names join with '$'. For example, package "a.b" and relative name
        // "Outer.Inner" give "a.b.Outer$Inner". A root package gives "Outer$Inner".
        val relativeName = classId.relativeClassName.asString().replace('.', '$')
        val className = if (!classId.packageFqName.isRoot()) {
            classId.packageFqName.toString() + "." + relativeName
        } else {
            relativeName
        }
        // Returns null when the class cannot be loaded or when createKotlinClass gives null for
        // it.
        val klass = ClassLoaders.tryLoadClass(target as ClassLoader, className)
        if (klass != null) {
            val info = createKotlinClass(klass)
            if (info != null) {
                return LookupResult(info, 10)
            }
        }
        return null
    }

    fun now(): Long {
        return System.currentTimeMillis()
    }

    override fun onLoaded(adView: AdView, result: AdLoadResult) {
        (target as MraidWrapper).notifyLoaded(result)
    }

    suspend fun load(key: String): Result<Any?> {
        return (target as CredentialProvider).fetch(key)
    }

    /** Shows the list or the empty view depending on pending items and updates the counter text. */
    fun updatePlaceholders() {
        val fragment = target as PlaceholderFragment
        if (!fragment.isAdded) {
            return
        }
        // The empty view is shown only when the adapter has no items and the store has nothing
        // pending.
        if (fragment.adapter.items.size <= 0 && PlaceholderStore.getInstance().pending.size <= 0) {
            fragment.recyclerView.visibility = 8
            fragment.emptyView.visibility = 0
        } else {
            // onListShown runs only when the list changes from hidden to visible, not on every
            // update.
            if (fragment.recyclerView.visibility != 0) {
                fragment.recyclerView.visibility = 0
                fragment.onListShown()
            }
            if (fragment.emptyView.visibility != 8) {
                fragment.emptyView.visibility = 8
            }
        }
        // The counter uses only the adapter item count; pending store items are not included.
        fragment.countView.text = fragment.getString(2132017261, fragment.adapter.items.size)
    }

    override fun onShowFailed(adView: AdView, failure: LoadFailure) {
        // Show failures fall back to InternalUnknownError, while load failures fall back to
        // NoFill.
        val error = AdErrorMapper.toAdError(failure, AdError.InternalUnknownError)
        ((target as MraidWrapper).callback as AdProcessCallback).processShowFail(error)
    }

    override fun get(): Any? {
        return (target as ApplicationHolder).value
    }

    companion object {
        /** Builds the cache file name from the key with all non-word characters removed. */
        @JvmStatic
        fun cacheFileName(url: String, type: CacheFileType, temp: Boolean): String {
            return StringBuilder("lottie_cache_").append(url.replace(Regex("\\W+"), ""))
                .append(if (temp) ".temp" + type.extension else type.extension).toString()
        }

        @JvmStatic
        fun startActivityForResultLogged(activity: ComponentActivity, intent: Intent?, requestCode: Int) {
            // The log line is written before the null check, so it appears even when the intent is
            // null and no activity starts.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
