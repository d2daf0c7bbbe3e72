/*
 * Implements many unrelated callback and factory interfaces in one class. Each instance plays one
 * role: target holds the object for that role and kind records which constructor or role built it.
 * Methods cast target to the type they expect, so a method only works on an instance whose target
 * has that type; otherwise the cast throws ClassCastException. For ad loading, a controller-role
 * instance receives phase callbacks and, once every phase is done, tells the controller's adapter.
 * The adapter's target is a weak reference to an AdView, and it posts AdView tasks through
 * Dispatcher.
 */
package app.ads

import Aa.TaskRunner
import B0.AppSetIdHolder
import G8.AdLogger
import G8.ParamTask
import Ga.Dispatcher
import Ga.Guard
import W9.FailureCallback
import Z9.AdView
import Z9.AdViewFailTask
import Z9.AdViewTask
import Zc.ValueReader
import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.datastore.preferences.core.edit
import androidx.viewbinding.ViewBinding
import b4.MeasurementApi
import app.adapter.LogEventTask
import app.adapter.MeasurementClient
import app.adapter.MeasurementProcessor
import app.adapter.MeasurementService
import cc.ArgumentVisitor
import cc.ArrayArgumentVisitor
import com.android.installreferrer.api.InstallReferrerStateListener
import com.bumptech.glide.load.data.DataFetcher
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.measurement.AppMeasurementReceiver
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import dc.ArrayArgumentCollector
import f0.Callback
import h0.EventSink
import h2.PreferenceStore
import sdk.tasks.ActionTask
import ha.UriRequest
import j0.PoolEntry
import jc.ClassRef
import jc.Identifier
import ka.KeyUpdater
import l0.AssetFetcherFactory
import l0.ContentUriLoader
import l0.Loader
import l0.LoaderFactory
import l0.LocalLoader
import l0.MultiLoaderFactory
import l0.UriFetcherFactory
import la.TransitionProvider
import la.TransitionValues
import ma.AdController
import ma.AdPhase
import ma.AdPhaseListener
import ma.ControllerTask
import n5.EventListenerProxy
import n8.LogUtil
import oc.ClassLiteral
import va.AdStatus
import za.Direction
import za.EventType
import za.SessionInfo
import za.SlideType
import za.TransitionParams
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * onSuccess, createLoader and logEvent branch on kind. The other methods cast target without
 * checking kind.
 */
class ObjectAdapter(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) : ViewBinding, ArgumentVisitor, FailureCallback, InstallReferrerStateListener,
    OnSuccessListener<Any?>, KeyUpdater, LoaderFactory, AssetFetcherFactory, UriFetcherFactory,
    TransitionProvider, AdPhaseListener, Callback {

    /**
     * Kind 5 stores null, 6 an insertion-ordered map, 20 an empty deque used by takeFromPool and
     * returnToPool, and 28 an 8-byte buffer that update writes a Long into. Any other kind gets
     * ValueReader(1), which toText and toFloat rely on.
     */
    constructor(kind: Int) : this(
        when (kind) {
            5 -> null
            6 -> LinkedHashMap<Any, Any>()
            20 -> ArrayDeque<Any>()
            28 -> ByteBuffer.allocate(8)
            else -> ValueReader(1)
        },
        kind
    )

    /**
     * The view is held only weakly, so this instance does not keep an AdView alive. notifyAdLoaded
     * and notifyAdFailed do nothing once it has been collected.
     */
    constructor(adView: AdView) : this(WeakReference(adView), 2)

    /**
     * The sink becomes target with kind 27, and a proxy wrapping this instance is handed to
     * api.client.
     */
    constructor(api: MeasurementApi, sink: EventSink) : this(sink, 27) {
        val proxy = EventListenerProxy(this, 1)
        api.client.zzC(proxy)
    }

    /**
     * Kind 7. The receiver is checked for null after the primary constructor has stored it.
     */
    constructor(receiver: AppMeasurementReceiver) : this(receiver, 7) {
        Preconditions.checkNotNull(receiver)
    }

    constructor(params: TransitionParams) : this(params, 25)

    /**
     * The options map is copied into a fresh HashMap and wrapped read-only, so later changes to
     * options.a do not show through this instance.
     */
    constructor(options: com.bumptech.glide.i_2) : this(Collections.unmodifiableMap(HashMap(options.a)), 11)

    /**
     * Only the navigation view is stored, with kind 0. The layout argument is dropped.
     */
    constructor(layout: LinearLayout, navigation: BottomNavigationView) : this(navigation, 0)

    // the root layout is not retained
    override fun getRoot(): View = throw UnsupportedOperationException()

    /**
     * Suspends until DataStore has committed the edit. The id replaces any earlier value under
     * PreferenceStore.TIMESTAMP.
     */
    suspend fun saveTimestamp(id: Long) {
        (target as PreferenceStore).prefs.dataStore.edit { preferences ->
            preferences[PreferenceStore.TIMESTAMP] = id
        }
    }

    /**
     * Null input returns null without touching the reader. Otherwise the ValueReader is tried
     * first and obj.toString() is the fallback. A toString that throws is logged and yields null
     * rather than propagating.
     */
    fun toText(obj: Any?): String? {
        if (obj == null) {
            return null
        }
        val c = (target as ValueReader).readString(obj)
        if (c != null) {
            return c
        }
        return try {
            obj.toString()
        } catch (e: Exception) {
            LogUtil.logError(e)
            null
        }
    }

    /**
     * Resolution order is float read, then int read widened to Float, then parsing the toText
     * result. For example, an object the reader sees as int 3 gives 3.0f, while text "abc" fails
     * to parse, is logged, and gives null.
     */
    fun toFloat(obj: Any?): Float? {
        if (obj == null) {
            return null
        }
        val c = (target as ValueReader)
        val f = c.readFloat(obj)
        if (f != null) {
            return f
        }
        val i = c.readInt(obj)
        if (i != null) {
            return i.toFloat()
        }
        val s = toText(obj)
        if (s != null) {
            return try {
                s.toFloat()
            } catch (e: Exception) {
                LogUtil.logError(e)
                null
            }
        }
        return null
    }

    /**
     * Appear starts from the slide position configured for that event, with Left when no direction
     * is set. Disappear starts from values built from the view itself.
     */
    override fun startValues(view: View, eventType: EventType): TransitionValues {
        return when (eventType) {
            EventType.Appear -> {
                val event = (target as TransitionParams).events[eventType]
                slideValues(view, event?.slide, event?.direction ?: Direction.Left)
            }
            EventType.Disappear -> TransitionValues(view)
        }
    }

    /**
     * Forwards the failure to the UriRequest held as target.
     */
    override fun onFailure(i: SessionInfo) {
        (target as UriRequest).fail(i)
    }

    /**
     * Feeds the key bytes, then the Long as 8 bytes, into the digest. The shared buffer is locked
     * and rewound to 0 before each putLong because putLong advances the position. Without the
     * rewind, a second call would start at position 8 and overflow the 8-byte buffer.
     */
    override fun update(bs: ByteArray, obj: Any?, messageDigest: MessageDigest) {
        messageDigest.update(bs)
        val target = target as ByteBuffer
        synchronized(target) {
            target.position(0)
            messageDigest.update(target.putLong(obj as Long).array())
        }
    }

    /**
     * Mirrors startValues: Appear ends fully opaque at zero translation. Disappear slides toward
     * the opposite of the configured direction, or toward Right when no direction is set, since
     * Left is the default.
     */
    override fun endValues(view: View, eventType: EventType): TransitionValues {
        return when (eventType) {
            EventType.Appear -> {
                TransitionValues(1f, 0f, 0f)
            }
            EventType.Disappear -> {
                val event = (target as TransitionParams).events[eventType]
                slideValues(view, event?.slide, (event?.direction ?: Direction.Left).opposite())
            }
        }
    }

    /**
     * Logs the failure, runs Guard with a ControllerTask for the phase, and removes the phase from
     * the controller. Only then does it decide what the failure means for the whole ad.
     */
    override fun onAdPhaseFailToLoad(phase: AdPhase, session: SessionInfo) {
        val adController = target as AdController
        AdLogger.log(adController.tag, "onAdPhaseFailToLoad (%s) - %s", true, phase, session)
        AdLogger.log(adController.tag, "removeAndDestroyAdPhaseController (%s)", false, phase)
        Guard.run(phase, ControllerTask(adController, 0))
        adController.removePhase(phase)

        val controllerState = adController.state
        val isDone = controllerState.isDone()
        val adListener = adController.adapter
        // A controller that is already done does not report a load failure. What happens instead
        // depends on whether the ad was shown.
        if (isDone) {
            val isShowed = (controllerState.shown as AtomicBoolean).get()
            // A shown ad gets a SessionInfo naming the cache type and the original session, run
            // through Guard with a ControllerTask. Then the controller is destroyed.
            if (isShowed) {
                Guard.run(
                    SessionInfo("Fail to load after show (CacheType - " + adController.cacheConfig.cacheType + ") - " + session),
                    ControllerTask(adController, phase)
                )
                adController.destroy()
            } else {
                // compareAndSet makes expiry happen once. Only the first call to flip the flag
                // sets Expired and goes on to notify the view; later calls see true and stop here.
                val expired = (controllerState.expired as AtomicBoolean).compareAndSet(false, true)
                if (expired) {
                    controllerState.setStatus(AdStatus.Expired)
                }
                if (expired) {
                    val adView = (adListener.target as WeakReference<*>).get() as AdView?
                    if (adView != null) {
                        val viewState = adView.state
                        // The view has its own expired flag, so notifyAdExpired is posted at most
                        // once per view.
                        val viewExpired = (viewState.expired as AtomicBoolean).compareAndSet(false, true)
                        if (viewExpired) {
                            viewState.setStatus(AdStatus.Expired)
                        }
                        if (viewExpired) {
                            AdLogger.log(adView.tag, "notifyAdExpired", false)
                            Dispatcher.post(AdViewTask(adView, 0))
                        }
                    }
                }
            }
        } else {
            // The controller is not yet done. The adapter is told about the failure only when
            // transition(false) returns true.
            if (controllerState.transition(false)) {
                adListener.notifyAdFailed(adController, session)
            }
        }
    }

    override fun onAdPhaseLoaded(phase: AdPhase) {
        val adController = target as AdController
        AdLogger.log(adController.tag, "onAdPhaseLoaded (%s)", false, phase)
        // Returns early while any phase is not done, so the controller finishes and reports only
        // after the last phase loads. finishPhases runs before the state transition.
        for (currentPhase in adController.phases) {
            if (!currentPhase.state.isDone()) {
                return
            }
        }
        adController.finishPhases()

        if (adController.state.transition(true)) {
            adController.adapter.notifyAdLoaded(adController)
        }
    }

    /**
     * Builds a Glide data fetcher for the uri using the ContentResolver held as target.
     */
    override fun buildUriFetcher(uri: Uri): DataFetcher<*> {
        return com.bumptech.glide.load.data.n(
            1,
            uri,
            target as ContentResolver
        )
    }

    /**
     * Ignored; among this visitor's callbacks, only createEvent returns anything.
     */
    override fun visit(pageCount: Identifier, state: Any?) {}

    override fun buildAssetFetcher(target1: AssetManager, path: String): DataFetcher<*> {
        return com.bumptech.glide.load.data.k(
            target1,
            path,
            1,
        )
    }

    override fun visitClassLiteral(pageCount: Identifier, initialPosition: ClassLiteral) {}

    override fun onInstallReferrerServiceDisconnected() {}

    /**
     * Handles the setup result on a newly started thread, which runs a ParamTask given this
     * instance and the response code.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        Thread(ParamTask(this, responseCode, 12)).start()
    }

    override fun visitEnd() {}

    /**
     * Called on the controller's adapter. The view's own state.transition(false) decides whether
     * the failure task is posted through Dispatcher.
     */
    fun notifyAdFailed(adController: AdController, session: SessionInfo) {
        val adView = (target as WeakReference<*>).get() as AdView?
        if (adView != null && adView.state.transition(false)) {
            AdLogger.log(adView.tag, "notifyAdFailToLoad - %s", true, session)
            Dispatcher.post(AdViewFailTask(adView, session, 1))
        }
    }

    /**
     * Same path as notifyAdFailed, gated by transition(true) and posting AdViewTask(adView, 1).
     */
    fun notifyAdLoaded(adController: AdController) {
        val adView = (target as WeakReference<*>).get() as AdView?
        if (adView != null && adView.state.transition(true)) {
            AdLogger.log(adView.tag, "notifyAdLoaded", false)
            Dispatcher.post(AdViewTask(adView, 1))
        }
    }

    /**
     * Reuses a pooled entry when one exists, otherwise allocates a new PoolEntry. The deque lock
     * keeps concurrent takes and returns consistent.
     */
    fun takeFromPool(): PoolEntry {
        val target = target as ArrayDeque<PoolEntry>
        synchronized(target) {
            val result = target.poll()
            return result ?: PoolEntry()
        }
    }

    /**
     * The pool keeps at most 10 entries. When 10 are already held, the returned entry is dropped.
     */
    fun returnToPool(obj: PoolEntry) {
        val target = target as ArrayDeque<PoolEntry>
        synchronized(target) {
            if (target.size < 10) {
                target.offer(obj)
            }
        }
    }

    override fun onStart(parent: Identifier, currentTaskTrace: ClassRef, currentTask: Identifier) {}

    override fun createSubEvent(currentTaskTrace: ClassRef, currentTask: Identifier): ArgumentVisitor? {
        return null
    }

    /**
     * Only an identifier whose text is "b" gets a collector wrapping this instance. Every other
     * name returns null.
     */
    override fun createEvent(currentTask: Identifier): ArrayArgumentVisitor? {
        if ("b" == currentTask.text()) {
            return ArrayArgumentCollector(this, 2)
        }
        return null
    }

    /**
     * Kind 17 treats the result as a Uri and runs an ActionTask with the UriRequest target. Every
     * other kind expects an AppSetIdInfo and stores its id only when scope equals 2; otherwise the
     * holder is left unchanged.
     */
    override fun onSuccess(ref: Any?) {
        when (kind) {
            17 -> {
                val target = target as UriRequest
                val uri = ref as Uri
                TaskRunner.run(ActionTask(2, target, uri))
            }
            else -> {
                val result = ref as AppSetIdInfo
                if (result.scope == 2) {
                    (target as AppSetIdHolder).appSetId = result.id
                }
            }
        }
    }

    /**
     * Counts down the latch held as target. A thread blocked in await proceeds once the count
     * reaches zero.
     */
    fun releaseWaiter() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Same countdown as releaseWaiter on the latch held as target.
     */
    fun releaseLatch() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Kind 22 builds a LocalLoader from the AssetManager and this factory. Kind 23 first gets a
     * Uri-to-AssetFileDescriptor loader from multiFactory and wraps it with the Resources. Any
     * other kind returns a ContentUriLoader over this instance.
     */
    override fun createLoader(multiFactory: MultiLoaderFactory): Loader {
        return when (kind) {
            22 -> {
                val target = this.target as AssetManager
                LocalLoader(target, this)
            }
            23 -> {
                val loader = multiFactory.build(
                    Uri::class.java,
                    AssetFileDescriptor::class.java
                )
                val target = this.target as Resources
                LocalLoader(target, loader)
            }
            else -> ContentUriLoader(this)
        }
    }

    fun logEvent(
        bundle: Bundle?,
        appId: String?,
        name: String?
    ) {
        // Kind 8 accepts only an empty appId and logs the call as an _err event with origin auto,
        // stamped by the service clock. A non-empty appId throws IllegalStateException. Other
        // kinds do the reverse: an empty appId only logs a warning when a service exists, and a
        // known appId is posted as a LogEventTask to the processor's worker.
        when (kind) {
            8 -> {
                val empty = TextUtils.isEmpty(appId)
                val target = this.target as MeasurementClient
                if (!empty) {
                    throw IllegalStateException("Unexpected call on client side")
                }
                val timestamp = (target.service as MeasurementService).clock.currentTimeMillis()
                target.logEvent("auto", "_err", bundle, true, true, timestamp)
            }
            else -> {
                val empty = TextUtils.isEmpty(appId)
                val target = this.target as MeasurementProcessor
                if (empty) {
                    val service = target.service
                    if (service != null) {
                        val logger = service.logger
                        MeasurementService.ensureInitialized(logger)
                        logger.warning.log("AppId not known when logging event", name)
                    }
                } else {
                    target.worker().post(LogEventTask(this, appId, name, bundle))
                }
            }
        }
    }

    companion object {
        // values for a fade or a slide of the view in the given direction
        @JvmStatic
        fun slideValues(
            view: View,
            slideType: SlideType?,
            direction: Direction?
        ): TransitionValues {
            // To starts transparent at the view's current translation. Away keeps alpha and moves
            // a full measured width or height off screen; for example, Left on a 300-px-wide view
            // gives translationX -300. A null or other type falls back to the view's own values.
            return when (slideType) {
                SlideType.To -> TransitionValues(0f, view.translationX, view.translationY)
                SlideType.Away -> {
                    // Away without a direction has nothing to slide toward, so it uses the view's
                    // own values.
                    if (direction == null) return TransitionValues(view)
                    TransitionValues(
                        view.alpha,
                        when (direction) {
                            Direction.Left -> -view.measuredWidth.toFloat()
                            Direction.Right -> view.measuredWidth.toFloat()
                            else -> view.translationX
                        },
                        when (direction) {
                            Direction.Top -> -view.measuredHeight.toFloat()
                            Direction.Bottom -> view.measuredHeight.toFloat()
                            else -> view.translationY
                        }
                    )
                }
                else -> TransitionValues(view)
            }
        }
    }
}
