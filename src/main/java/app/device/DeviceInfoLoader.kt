/*
 * Loads, caches and persists device data, and also carries state for ad-network, tag-manager and
 * linked-ring roles. Each constructor gives the same five fields a different meaning, so any
 * method works only on an instance built by the matching constructor. loadDeviceData first tries
 * the JSON stored in SharedPreferences and calls collectDeviceInfo only when the stored record
 * lacks an id or token. insertBefore and unlink use prefs as the next link and adapter as the
 * previous link of a circular doubly linked list.
 */
package app.device

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import android.webkit.WebSettings
import app.adconfig.NetworkSettings
import app.callbacks.AdEventSink
import app.checks.Asserts
import app.gam.GamAd
import app.gam.GamAdState
import app.gam.GamCallbackHolder
import app.gam.GamLoader
import app.mediation.AdEvent
import app.mediation.NetworkLogger
import com.fenlavik.tracker.install.DeviceData
import com.fenlavik.tracker.install.DeviceDataJsonAdapter
import com.dalralin.android.CuApplication
import com.facebook.internal.k0_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.gtm.zzbx
import com.squareup.moshi.Moshi
import com.unity3d.services.core.webview.b_2
import java.util.ArrayList
import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared holder used in several roles: a node of a ring list, the device data loader,
 * and holders for tag manager, ad network and callback state.
 */
public class DeviceInfoLoader {
    /**
     * Set once per constructor: a Context, CuApplication, NetworkLogger or Runnable, depending on
     * which constructor ran.
     */
    @JvmField
    val app: Any?

    @JvmField
    var prefs: Any? = null

    /**
     * Previous link in the ring role, otherwise the JSON adapter, list, bridge or NetworkSettings
     * supplied by the constructor.
     */
    @JvmField
    var adapter: Any? = null

    /**
     * Holds the last DeviceData read or collected by loadDeviceData, or the gtm, GamLoader, extra
     * or owner object in the other roles.
     */
    @JvmField
    var cachedDeviceData: Any? = null

    /**
     * In the device role this becomes true only after fresh data has been collected and written to
     * preferences.
     */
    @JvmField
    var flag: Boolean = false

    /**
     * checkNotNull throws when the context read from gtm is null, so no instance is built without
     * one.
     */
    constructor(gtm: zzbx) {
        val context = gtm.zzd()
        val clock = gtm.zzr()
        Preconditions.checkNotNull(context)
        app = context
        adapter = ArrayList<Any?>()
        val monitor = ClockedMonitor(this, clock)
        monitor.active = true
        prefs = monitor
        cachedDeviceData = gtm
    }

    /**
     * Stores every argument as given, with no checks.
     */
    constructor(context: Context?, uri: Uri?, bridge: b_2?, flag: Boolean, extra: Any?) {
        app = context
        prefs = uri
        adapter = bridge
        this.flag = flag
        cachedDeviceData = extra
    }

    /**
     * Device-data role: loadDeviceData and collectDeviceInfo cast app, prefs and adapter to the
     * types passed here.
     */
    constructor(app: CuApplication?, prefs: SharedPreferences?, moshi: Moshi) {
        this.app = app
        this.prefs = prefs
        adapter = DeviceDataJsonAdapter(moshi)
    }

    /**
     * The AtomicBoolean in prefs starts false and GamLoader receives all of the loading arguments.
     */
    constructor(
        context: Context?,
        settings: NetworkSettings?,
        extras: HashMap<Any?, Any?>?,
        name: String?,
        timeout: Long,
        flag: Boolean,
    ) {
        app = NetworkLogger("GAMNetwork")
        prefs = AtomicBoolean(false)
        adapter = settings
        cachedDeviceData = GamLoader(context, settings, extras, name, timeout)
        this.flag = flag
    }

    /**
     * Leaves prefs and adapter null, so an instance built this way meets the preconditions of
     * insertBefore.
     */
    constructor(owner: k0_2?, runnable: Runnable?) {
        cachedDeviceData = owner
        app = runnable
    }

    /** Links this node into the ring before [head], or starts a new ring when [head] is null. */
    fun insertBefore(head: DeviceInfoLoader?, returnSelf: Boolean): DeviceInfoLoader {
        // The node must not already be linked, or its old neighbours would keep pointing at it.
        Asserts.checkState(prefs as DeviceInfoLoader? == null)
        Asserts.checkState(adapter as DeviceInfoLoader? == null)
        val result: DeviceInfoLoader
        if (head == null) {
            adapter = this
            prefs = this
            result = this
        } else {
            // Example: for a ring holding only H, inserting N gives N.prefs=H and N.adapter=H,
            // then H.prefs=N, and the line below sets H.adapter=N.
            prefs = head
            val previous = head.adapter as DeviceInfoLoader?
            adapter = previous
            if (previous != null) {
                previous.prefs = this
            }
            val next = prefs as DeviceInfoLoader?
            if (next != null) {
                next.adapter = if (previous != null) previous.prefs as DeviceInfoLoader? else null
            }
            result = head
        }
        // The head is left unchanged unless the caller asks for the new node, which makes the node
        // the head.
        return if (returnSelf) this else result
    }

    /** Unlinks this node from its ring and returns the head that remains. */
    fun unlink(head: DeviceInfoLoader?): DeviceInfoLoader? {
        // Both links must be set, which means the node is still in a ring.
        Asserts.checkState(prefs as DeviceInfoLoader? != null)
        Asserts.checkState(adapter as DeviceInfoLoader? != null)
        var newHead = head
        // Removing the head moves the head to the next node, and a node linked only to itself
        // leaves the ring empty (null).
        if (newHead === this) {
            newHead = prefs as DeviceInfoLoader?
            if (newHead === this) {
                newHead = null
            }
        }
        val next = prefs as DeviceInfoLoader?
        if (next != null) {
            next.adapter = adapter as DeviceInfoLoader?
        }
        val previous = adapter as DeviceInfoLoader?
        if (previous != null) {
            previous.prefs = next
        }
        // Clearing both links lets the node pass the precondition checks of insertBefore again.
        adapter = null
        prefs = null
        return newHead
    }

    public suspend fun loadDeviceData() {
        // A wrong preferences type or malformed JSON yields null instead of throwing, and that
        // forces a fresh collection.
        val stored = runCatching {
            val json = (prefs as SharedPreferences).getString("device", null)
            json?.let { runCatching { (adapter as DeviceDataJsonAdapter).fromJson(it) }.getOrNull() }
        }.getOrNull()
        cachedDeviceData = stored

        // Stored data is reused only when it has both an android id and a messaging token.
        if (stored?.androidId != null && stored?.firebaseCloudMessagingToken != null) {
            return
        }

        val deviceData = collectDeviceInfo()
        val json = (adapter as DeviceDataJsonAdapter).toJson(deviceData)
        (prefs as SharedPreferences).edit().putString("device", json).apply()
        flag = true

        cachedDeviceData = deviceData
    }

    public suspend fun collectDeviceInfo(): DeviceData {
        val app = this.app as CuApplication
        // If no WindowManager is available, the metrics stay at their zero defaults.
        val metrics = DisplayMetrics().also { metrics ->
            (app.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.getMetrics(
                metrics
            )
        }

        val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        val androidId = Settings.Secure.getString(app.contentResolver, "android_id")
        val androidVersion = Build.VERSION.RELEASE
        val sdkVersion = Build.VERSION.SDK_INT
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The locale comes from the system resources, not from the app's configuration.
        val locale = Resources.getSystem().configuration.locale.toString()

        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        // Any failure of the WebView call leaves userAgent null.
        val userAgent = kotlin.runCatching { WebSettings.getDefaultUserAgent(app) }.getOrNull()
        // rawOffset is in milliseconds and excludes daylight saving. Example: 19800000 gives 19800
        // seconds, then 330 minutes, then 5 hours; integer division drops the half hour.
        val timeZone = TimeZone.getDefault().rawOffset / 1000 / 60 / 60
        val carrier = tm?.networkOperatorName

        // The token is resolved on a background dispatcher and handed back to this coroutine.
        val token = suspendCoroutine<String?> { continuation ->
            CoroutineScope(Dispatchers.Default).launch {
                continuation.resume(app.getFirebaseToken())
            }
        }

        return DeviceData(
            androidId,
            "android",
            androidVersion,
            sdkVersion,
            manufacturer,
            model,
            locale,
            screenWidth,
            screenHeight,
            userAgent,
            timeZone,
            carrier,
            firebaseCloudMessagingToken = token
        )
    }

    companion object {
        @JvmStatic
        fun releaseAndNotify(holder: GamCallbackHolder, ad: GamAd?, event: AdEvent) {
            // A null ad is not released, but the event is still delivered.
            if (ad != null) {
                // Release failures are ignored so the listener is always notified.
                try {
                    val state = ad.state
                    // Release receives true only when the state exists and is Shown or later in
                    // the enum order.
                    ad.release(state != null && state.ordinal >= GamAdState.Shown.ordinal)
                } catch (ignored: Throwable) {
                }
            }
            (holder.listener as AdEventSink).deliver(event)
        }
    }
}
