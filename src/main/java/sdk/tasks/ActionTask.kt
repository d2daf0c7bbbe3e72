/*
 * Runs one of many small deferred actions, chosen by an integer kind, so a single Runnable type
 * can be handed to executors, handlers and views. The constructor stores the kind with two untyped
 * objects, and run() switches on the kind and casts target and argument to whatever that branch
 * expects, so a mismatched pair fails at the cast when the task runs. Some branches call private
 * helpers or fetchAppSetId(), which switches on the same kind a second time. Branch 7 builds and
 * submits a kind 6 ActionTask, so one task of this class can schedule another.
 */
package sdk.tasks

import app.adapter.PreferenceListener
import appset.AppSetIdFetcher
import async.Coroutines
import audio.AudioUtil
import bidding.TokenResult
import callbacks.CallbackTask
import codec.Codecs
import components.DeferredProvider
import components.LazyProviderSet
import core.AppContexts
import crash.CrashKeyStore
import crash.CrashReporter
import creative.CreativeTracker
import executors.ExecutorTaskExecutor
import inject.ValueProvider
import liked.ItemDiffCallback
import liked.LikedLoader
import liked.LikedTask
import liked.PageResult
import listeners.SuccessCallback
import logging.AppLogger
import mraid.MraidAdView
import playback.PlayerFactory
import player.PlayerController
import reporting.EventReporter
import session.BrokenCreativeEvent
import session.SessionInfo
import startup.InitJob
import startup.InitScope
import startup.PreferenceStorage
import threads.TaskFuture
import threads.ThreadConfig
import workers.CrashWorkers

import android.app.job.JobParameters
import android.content.Context
import android.net.Uri
import android.os.StrictMode
import android.preference.PreferenceManager

import androidx.recyclerview.widget.DiffUtil

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.ads.AdValue
import com.google.android.gms.appset.AppSet
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.BidTokenCallback
import com.vungle.ads.internal.z2

import io.bidmachine.AdRequest
import io.bidmachine.Debugger
import io.bidmachine.DeviceInfo
import io.bidmachine.E0
import io.bidmachine.InstallInfoProvider
import io.bidmachine.NetworkRegistry
import io.bidmachine.SessionManager
import io.bidmachine.p0
import io.bidmachine.protobuf.InitRequest
import io.bidmachine.protobuf.RequestExtension
import io.bidmachine.t0_2
import io.bidmachine.x0_2

import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * Runnable that performs one of several small tasks, chosen by [kind],
 * on the [target] and [argument] objects.
 */
class ActionTask(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Adds one provider to the set while holding the set's monitor. While values is still null,
     * the provider is queued unresolved in pendingProviders. Otherwise provider.get() is called at
     * once and its result is appended. The null check and the add happen as one step for any other
     * code that synchronizes on the same set.
     */
    private fun addToLazySet() {
        val set = target as LazyProviderSet
        val provider = argument as ValueProvider
        synchronized(set) {
            if (set.values == null) {
                set.pendingProviders.add(provider)
            } else {
                set.values.add(provider.get())
            }
        }
    }

    /**
     * Stores the user id from argument into the reporter's user metadata and queues a disk write
     * only when the value changed. The id is first passed through a call with the limit 1024, so
     * the comparison and the stored value both use that processed form rather than the raw
     * argument.
     */
    private fun updateUserMetadata() {
        val reporter = target as CrashReporter
        val userId = argument as String?
        val metadata = reporter.controller.userMetadata
        val sanitized = com.google.firebase.crashlytics.internal.metadata.e_2.b(1024, userId)
        val reference = metadata.userId as AtomicMarkableReference<String?>
        // The read, compare and set run under the reference's lock, so two concurrent updates
        // cannot both see the old value. The stored pair then carries the mark true.
        synchronized(reference) {
            val current = (metadata.userId as AtomicMarkableReference<String?>).reference
            // Equal values return early with no disk write, and a null id matching a null current
            // value counts as equal.
            if (sanitized == current) {
                return
            }
            (metadata.userId as AtomicMarkableReference<String?>).set(sanitized, true)
        }
        (metadata.workers as CrashWorkers).diskWriteWorker.submit(com.facebook.appevents.i_2(metadata, 4))
    }

    /**
     * Sends the throwable to AppLogger.logError. Callers in run() wrap this in their own try, so a
     * failure while logging is swallowed too.
     */
    fun logThrowable(e: Throwable) {
        when (kind) {
            4 -> AppLogger.logError(e)
            else -> AppLogger.logError(e)
        }
    }

    /**
     * Kinds 0 through 22 each have their own branch. Every other value, including negatives, falls
     * into the final else branch.
     */
    override fun run() {
        when (kind) {
            // Converts the AdValue in argument with AdValueMapper.toRevenue and passes the result
            // to the forwarder's listener on whatever thread runs this task.
            0 -> (target as AdValueForwarder).listener.onPaidEvent(AdValueMapper.toRevenue(argument as AdValue?))
            1 -> {
                // Creates a playback for the URL, wires its listener back to the controller and
                // puts its view into the surface host if one exists. Only then is the playback
                // stored on the controller, so any throwable leaves controller.playback unchanged
                // and becomes a SessionInfo error instead.
                val url = argument as String?
                val controller = target as PlayerController
                try {
                    val playback = PlayerFactory.create(controller.context, url)
                    // Kind 2 later reads this listener's target back as a PlayerController when
                    // prepare fails.
                    playback.listener = CallbackTask(controller, 14)
                    val host = controller.surfaceHost
                    if (host != null) {
                        host.setContent(playback.createView())
                    }
                    controller.playback = playback
                } catch (e: Throwable) {
                    AppContexts.report(e)
                    val message = e.message
                    // A throwable with no message still produces an error, with the text "Unknown
                    // error".
                    val text = message ?: "Unknown error"
                    controller.onError(SessionInfo(text))
                }
            }
            // Points the controller's existing playback at the URI and prepares it, and does
            // nothing when no playback exists. The two inner try blocks handle the stages
            // separately: a failing setSource is ignored, while a failing prepare is sent to the
            // listener's controller.
            2 -> {
                val fallback = "Unknown error"
                val controller = target as PlayerController
                val uri = argument as Uri
                try {
                    val playback = controller.playback
                    if (playback != null) {
                        try {
                            playback.setSource(uri)
                            // uri is assigned only after setSource returns, so a rejected source
                            // is never recorded here.
                            playback.uri = uri
                        } catch (e: Exception) {
                            // a source that cannot be set is left to fail in prepare()
                        }
                        try {
                            playback.prepare()
                        } catch (e: Exception) {
                            val message = e.message
                            val text = message ?: "Unknown error"
                            val error = SessionInfo(text)
                            // Errors from a playback already marked released are dropped rather
                            // than forwarded.
                            if (!playback.released.get()) {
                                val listener = playback.listener
                                if (listener != null) {
                                    (listener.target as PlayerController).onError(error)
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Catches what the inner blocks let through, such as the cast of the
                    // listener's target or a throw from its onError. These are reported and turned
                    // into an error the same way as in kind 1.
                    AppContexts.report(e)
                    val message = e.message
                    val text = message ?: fallback
                    controller.onError(SessionInfo(text))
                }
            }
            3 -> AdRequest.b(target as p0?, argument as RequestExtension.Builder?)
            // Kinds 4 and 6 both call fetchAppSetId(), which picks its own branch by kind. Any
            // throwable, even one raised while logging it, is caught, so it never reaches the
            // thread running the task.
            4 -> try {
                fetchAppSetId()
            } catch (e: Throwable) {
                try {
                    logThrowable(e)
                } catch (ignored: Throwable) {
                }
            }
            5 -> SessionManager.a(target as SessionManager?, argument as Context?)
            // Same guarded call as kind 4. For this kind, fetchAppSetId() takes the app-set client
            // branch, and kind 7 is what schedules it.
            6 -> try {
                fetchAppSetId()
            } catch (e: Throwable) {
                try {
                    logThrowable(e)
                } catch (ignored: Throwable) {
                }
            }
            // Runs an initialization sequence on target with the Context in argument. The steps
            // are debugging setup, preference storage and watching, a one-time app-set fetch, the
            // first-launch time, network registration, and finally a coroutine launch. Everything
            // sits in one try, so a failure at any step logs the error and skips every later step.
            7 -> {
                val bidMachine = target as p0
                val context = argument as Context
                try {
                    Debugger.setup(context)
                    val holder = bidMachine.f
                    val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                    val storage = PreferenceStorage(defaultSharedPreferences)
                    holder.storage = storage
                    val preferenceWatcher = bidMachine.k
                    val watchedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                    // After the listener object is registered, the loop calls c with the same
                    // preferences for each of the first seven entries of E0.e. E0.e must therefore
                    // hold at least seven entries.
                    watchedPreferences.registerOnSharedPreferenceChangeListener(preferenceWatcher.b as PreferenceListener)
                    val keys = E0.e
                    for (i in 0 until 7) {
                        preferenceWatcher.c(watchedPreferences, keys[i])
                    }
                    val fetcher = bidMachine.n
                    // compareAndSet from false to true lets only the first caller submit the kind
                    // 6 task for this fetcher. If the submit is rejected, that is swallowed and
                    // the flag stays true.
                    if ((fetcher.started as AtomicBoolean).compareAndSet(false, true)) {
                        val taskExecutor = t0_2.c()
                        val task = ActionTask(6, fetcher, context)
                        val executor = taskExecutor as ExecutorTaskExecutor
                        try {
                            executor.executor.execute(task)
                        } catch (ignored: Throwable) {
                        }
                    }
                    val a0 = bidMachine.B
                    val state = a0.c
                    a0.a(x0_2(state, 0))
                    // z is filled only while it is still 0. A missing preference reads as 0, in
                    // which case the current time is written and used. On a later run the stored
                    // number is read back and assigned unchanged, so the first value is reused.
                    if (bidMachine.z == 0L) {
                        val preferences = com.bumptech.glide.f_2.a(context)
                        var firstLaunch = Codecs.getLong(0L, preferences, "first_app_launch_ms")
                        if (firstLaunch == 0L) {
                            firstLaunch = System.currentTimeMillis()
                            Codecs.putLong(preferences, "first_app_launch_ms", firstLaunch)
                        }
                        bidMachine.z = firstLaunch
                    }
                    bidMachine.r_2.initialize(context)
                    NetworkRegistry.registerCoreNetworks()
                    NetworkRegistry.initializeNetworksAsync(context, null)
                    bidMachine.h()
                    bidMachine.B.c()
                    AppLogger.log("BidMachine", "Init Kt")
                    // The launch comes last, so it only happens once every earlier step has
                    // returned without throwing.
                    Coroutines.launch(InitScope.scope, null, null, InitJob(2, null), 3)
                } catch (e: Throwable) {
                    AppLogger.logError(e)
                }
            }
            8 -> {
                // Copies model and hwv into the init request builder, skipping either one when it
                // is null so the builder keeps what it already had for that field.
                val deviceInfo = target as DeviceInfo
                val model = deviceInfo.model
                val builder = argument as InitRequest.Builder
                if (model != null) {
                    builder.setModel(model)
                }
                val hwv = deviceInfo.hwv
                if (hwv != null) {
                    builder.setHwv(hwv)
                }
            }
            9 -> {
                // Handles a page of liked items. Pages that arrive while the fragment is not
                // loading are ignored.
                val loader = target as LikedLoader
                val fragment = loader.fragment
                if (fragment.loading) {
                    val mode = fragment.mode
                    val page = argument as PageResult
                    // Mode 2 collects pages in pendingItems and shows nothing until at least
                    // pageSize items are held. Example: with pageSize 20, pages of 8, 8 and 6
                    // items show nothing until the third page brings the total to 22.
                    if (mode == 2) {
                        fragment.pendingItems.addAll(page.items())
                        if (fragment.pendingItems.size >= fragment.pageSize) {
                            fragment.loading = false
                            val currentItems = fragment.adapter.items
                            val pendingItems = fragment.pendingItems
                            val diffCallback = ItemDiffCallback(currentItems, pendingItems)
                            val result = DiffUtil.calculateDiff(diffCallback)
                            // With more than two changes, the computed diff is dispatched and a
                            // LikedTask is posted 500 ms later. With two or fewer, the adapter is
                            // simply refreshed with notifyDataSetChanged.
                            if (diffCallback.changeCount > 2) {
                                val adapter = fragment.adapter
                                val newItems = fragment.pendingItems
                                val items = adapter.items
                                // The adapter's list is replaced in place before
                                // dispatchUpdatesTo, because DiffUtil expects the adapter to
                                // already hold the new data when updates are dispatched.
                                items.clear()
                                items.addAll(newItems)
                                fragment.showItems(fragment.pendingItems, true)
                                result.dispatchUpdatesTo(fragment.adapter)
                                fragment.recyclerView.postDelayed(LikedTask(loader, 2), 500L)
                            } else {
                                val adapter = fragment.adapter
                                val newItems = fragment.pendingItems
                                val items = adapter.items
                                items.clear()
                                items.addAll(newItems)
                                adapter.notifyDataSetChanged()
                                fragment.showItems(fragment.pendingItems, true)
                            }
                            fragment.setState(5)
                        }
                    } else {
                        // Outside mode 2, each page is appended to the adapter and shown straight
                        // away.
                        val list = page.items()
                        fragment.adapter.addItems(list)
                        fragment.showItems(list, false)
                        // Mode 1 stops loading once the adapter holds at least pageSize items.
                        // listEndReported makes onAllLoaded fire at most once.
                        if (fragment.mode == 1) {
                            if (fragment.adapter.items.size >= fragment.pageSize) {
                                fragment.loading = false
                                fragment.setState(5)
                                if (!fragment.listEndReported) {
                                    fragment.listEndReported = true
                                    val listener = fragment.listener
                                    if (listener != null) {
                                        listener.onAllLoaded()
                                    }
                                }
                            }
                        } else if (fragment.recyclerView.canScrollVertically(6)) {
                            // In other modes, loading is cleared only when canScrollVertically(6)
                            // returns true. Otherwise loading stays true.
                            fragment.loading = false
                        }
                    }
                }
            }
            10 -> {
                val throttler = target as Throttler
                // The flag is reset before the action runs, so it is already false while the
                // action executes and stays false even if the action throws.
                throttler.scheduled.set(false)
                val action = argument as Runnable?
                if (action != null) {
                    action.run()
                }
            }
            11 -> {
                // Installs the delegate exactly once: a second call finds delegate no longer
                // EMPTY_PROVIDER and throws. Under the provider's lock, the pending handler is
                // taken and cleared while the delegate is set. The handler is then invoked outside
                // the lock with the new delegate.
                val provider = target as DeferredProvider
                val delegate = argument as ValueProvider?
                if (provider.delegate !== DeferredProvider.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val handler = synchronized(provider) {
                    val pending = provider.handler
                    provider.handler = null
                    provider.delegate = delegate
                    pending
                }
                handler.handle(delegate)
            }
            12 -> addToLazySet()
            13 -> {
                // Thread priority and the StrictMode policy are set on the thread that runs this
                // task before the wrapped Runnable starts, and both remain on that thread
                // afterward.
                val config = target as ThreadConfig
                android.os.Process.setThreadPriority(config.priority)
                val policy = config.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (argument as Runnable).run()
            }
            14 -> {
                // Completes the future with the callable's result. An Exception thrown by call()
                // completes the future exceptionally instead.
                val callable = target as Callable<*>
                val future = (argument as AudioUtil).value as TaskFuture
                try {
                    future.set(callable.call())
                } catch (e: Exception) {
                    future.setException(e)
                }
            }
            15 -> {
                val view = target as MraidAdView
                val html = argument as String?
                if (html != null && html.isNotEmpty()) {
                    view.load(html, com.unity3d.services.core.webview.b_2(view, 7))
                }
            }
            16 -> Store.a(target as Int?, argument as String?)
            17 -> z2.a(target as BidTokenCallback?, argument as TokenResult?)
            // Passing false to jobFinished tells the job scheduler not to reschedule this job.
            18 -> (target as JobInfoSchedulerService).jobFinished(argument as JobParameters?, false)
            19 -> {
                val tracker = target as CreativeTracker
                val event = argument as BrokenCreativeEvent
                // With no listener set, the broken-creative event is dropped.
                val listener = tracker.listener
                if (listener != null) {
                    ((listener as AudioUtil).value as EventReporter).report(event)
                }
            }
            20 -> {
                val value = java.lang.Boolean.FALSE
                (target as CrashKeyStore).put(argument as String?, value)
            }
            21 -> updateUserMetadata()
            22 -> com.vungle.ads.internal.load.c_2.a(
                target as com.vungle.ads.internal.load.g?,
                argument as com.vungle.ads.internal.model.b_2?
            )
            else -> com.vungle.ads.internal.load.i_2.a(
                target as com.vungle.ads.internal.load.j?,
                argument as Throwable?
            )
        }
    }

    /**
     * Kind 4 passes target and argument to InstallInfoProvider.a. Any other kind, which is 6 when
     * called from run(), requests the app set id from the AppSet client and attaches a
     * SuccessCallback wrapping the fetcher. Only a success listener is added, so a failed request
     * triggers no callback here.
     */
    fun fetchAppSetId() {
        when (kind) {
            4 -> InstallInfoProvider.a(target as InstallInfoProvider?, argument as Context?)
            else -> {
                val fetcher = target as AppSetIdFetcher
                AppSet.getClient(argument as Context).appSetIdInfo.addOnSuccessListener(SuccessCallback(fetcher, 19))
            }
        }
    }
}
