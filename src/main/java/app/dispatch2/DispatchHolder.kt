/*
 * Wraps one untyped target object and uses the kind number to decide what that object is. Each
 * interface method casts target to the type that goes with its kind, so a method works only on a
 * holder built for that kind. The secondary constructors fix the kind: 3 for a weakly held ad
 * view, 9 for a service, 18 for l0_2 and 11 for Yb.q. The integer constructor creates a fresh
 * container for kinds 6, 19, 21, 27 and 28. The ad callbacks check flags on callback.a and then
 * post events through t.a, so a repeated callback does not repeat its event.
 */
package app.dispatch2

import Cb.J_2
import Ga.j
import Ga.k
import Ga.r
import Ga.t
import J0.l0_2
import Lb.S_2
import Y9.d_2
import Yc.e_2
import Z9.h_2
import Z9.i_2
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.billing.AcknowledgeBlock
import app.bridge.CallbackAdapter
import app.util.SharedHelpers
import app.adapter.P_2
import app.adapter.d0_2
import app.adapter.j0_2
import c9.n
import c9.s
import cc.p
import com.android.billingclient.api.Purchase
import com.dalralin.android.bonus.BonusManager
import com.dalralin.android.bonus.BonusRequest
import com.facebook.login.G_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.zzr
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.safedk.android.utils.Logger
import hd.C_2
import hd.m
import io.bidmachine.NetworkAdapter
import io.bidmachine.NetworkInitializationCallback
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.ConcurrentModificationException
import java.util.LinkedHashMap
import java.util.Stack
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import k6.o_2
import kotlinx.coroutines.withContext
import l0.B_2
import l0.u
import za.A_2
import za.I_2
import za.p0

/**
 * The target is mutable and has no type, so calling a method on a holder of the wrong kind fails
 * at that method's cast with a ClassCastException.
 */
class DispatchHolder(
    var target: Any?,
    val kind: Int
) : i_2<h_2>, OnCompleteListener<Any?>, zzr, S_2, Q.i_2, G_2, n, p, k<j>,
    NetworkInitializationCallback, o_2, u {

    /**
     * The ad view is held only through a WeakReference, so this holder does not keep it alive, and
     * notifyViewabilityShown does nothing once the view has been collected.
     */
    constructor(adView: h_2) : this(WeakReference(adView), 3)

    /**
     * Preconditions.checkNotNull throws for a null service before the holder exists.
     */
    constructor(service: Service) : this(Preconditions.checkNotNull(service), 9)

    constructor(netManager: l0_2) : this(netManager, 18)

    constructor(packageFragment: Yb.q) : this(packageFragment, 11)

    // The kind decides which object backs this holder.
    constructor(kind: Int) : this(
        when (kind) {
            6 -> I8.b_2.DEFAULT
            19 -> LinkedHashMap<Any?, Any?>()
            21 -> ConcurrentHashMap<Any?, Any?>(16)
            27 -> Stack<Any?>()
            // Every other kind gets a null target, so any method that casts target fails on a
            // holder built this way.
            28 -> l0.E_2(7)
            else -> null
        },
        kind
    )

    /**
     * CancellationException is rethrown so coroutine cancellation still propagates, and every
     * other throwable becomes a failed Result.
     */
    suspend fun fetchDataAsync(sku: String, requestCode: Int): Result<Unit> = try {
        (target as CallbackAdapter).requestBonus(sku, requestCode)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    /**
     * Returns the value that was stored for key before, cast to m?, or null when the key is new.
     */
    fun putElement(key: String, element: C_2): m? {
        val orig = target as LinkedHashMap<String, C_2>
        return orig.put(key, element) as m?
    }

    /**
     * runCatching turns every throwable into a failure, CancellationException included, unlike
     * fetchDataAsync.
     */
    suspend fun acknowledgePurchase(purchase: Purchase): Result<Unit> =
        runCatching {
            withContext(e_2, AcknowledgeBlock(purchase, this@DispatchHolder))
            Unit
        }

    fun logEventWithParams(name: String, bundle: Bundle) {
        val orig = target as j0_2
        val scheduler = orig.j
        j0_2.f(scheduler)
        scheduler.c1()
        // Nothing is recorded while orig.a() returns true.
        if (!orig.a()) {
            val uri = when {
                // An empty bundle gives a null uri, so the storing branch below is skipped.
                bundle.isEmpty -> null
                else -> {
                    // For example, an empty name with a bundle of {a: "1"} gives "auto?a=1".
                    val page = name.ifEmpty { "auto" }
                    Uri.Builder().path(page).apply {
                        bundle.keySet().forEach { key ->
                            appendQueryParameter(key, bundle.getString(key))
                        }
                    }.build().toString()
                }
            }
            if (!TextUtils.isEmpty(uri)) {
                val prefs = orig.h
                j0_2.d(prefs)
                prefs.y.n(uri)
                // The time is stored next to the uri, and hasStoredSession and isSessionExpired
                // read it back.
                prefs.z.f(orig.n.currentTimeMillis())
            }
        }
    }

    fun hasStoredSession(): Boolean {
        val prefs = (target as j0_2).h
        j0_2.d(prefs)
        // A stored time of 0 means no session, so only a positive value counts.
        return prefs.z.e() > 0L
    }

    fun isSessionExpired(): Boolean {
        if (!hasStoredSession()) {
            return false
        }
        val srv = target as j0_2
        val now = srv.n.currentTimeMillis()
        val prefs = srv.h
        j0_2.d(prefs)
        val elapsed = now - prefs.z.e()
        val flag = c4.A_2.j0
        // The comparison is strict. With a stored time of 1000, now at 5000 and a threshold of
        // 3000, elapsed is 4000 and the session counts as expired, while an elapsed time of
        // exactly 3000 would not.
        return elapsed > srv.g.k1(null, flag)
    }

    override fun Q(input: j) {
        (target as v8.o_2).c()
    }

    override fun e(): Activity {
        return target as Activity
    }

    override fun execute(value: Any?) {
        SharedHelpers.deliverSafely(this@DispatchHolder, value)
    }

    override fun g() {
        BonusManager.getInstance().handle((target as BonusRequest).value)
    }

    // Pushes a byte string onto the stack, merging smaller trees so the rope stays balanced.
    fun rebalanceRope(byteString: kc.d_2) {
        // When j() is true the piece is pushed whole; any other piece must be a kc.A_2, and its
        // two halves are pushed left first.
        if (byteString.j()) {
            val size = byteString.size()
            val minLengths = kc.A_2.h
            var depthBin = Arrays.binarySearch(minLengths, size)
            // binarySearch returns -(insertionPoint)-1 when size is absent, and these two steps
            // turn that into insertionPoint-1. The result is the index of the largest table entry
            // not above size. With a table of [1,2,3,5,8] and size 4, the search returns -4, so
            // depthBin is 2 (entry 3); size 5 gives index 3 directly.
            if (depthBin < 0) {
                depthBin++
                depthBin = -depthBin - 1
            }
            // This is the smallest table entry above size, 5 in the example.
            val minLength = minLengths[depthBin + 1]
            val stack = target as Stack<kc.d_2>

            // A merge happens only when the top of the stack is shorter than that threshold;
            // otherwise the piece is pushed as it is.
            if (!stack.isEmpty() && stack.peek().size() < minLength) {
                val binStart = minLengths[depthBin]
                var newTree = stack.pop()
                // Stack entries shorter than the lower bound of the piece's bin are joined, the
                // earlier-pushed one on the left, so the order of the bytes is kept.
                while (!stack.isEmpty() && stack.peek().size() < binStart) {
                    val left = stack.pop()
                    newTree = kc.A_2(left, newTree)
                }

                var tree = kc.A_2(newTree, byteString)
                while (!stack.isEmpty()) {
                    val treeLengths = kc.A_2.h
                    // tree.b is looked up in the same table with the same index arithmetic.
                    var binEnd = Arrays.binarySearch(treeLengths, tree.b)
                    if (binEnd < 0) {
                        binEnd++
                        binEnd = -binEnd - 1
                    }
                    // Moving one step up gives the threshold above the current tree's bin. The
                    // loop stops once the top of the stack is at least that long.
                    binEnd++
                    val binEndMin = treeLengths[binEnd]
                    if (stack.peek().size() >= binEndMin) {
                        break
                    }
                    val left = stack.pop()
                    tree = kc.A_2(left, tree)
                }

                stack.push(tree)
                return
            }
            stack.push(byteString)
        } else {
            if (byteString !is kc.A_2) {
                // A piece that is neither whole nor a kc.A_2 cannot be split further, so it is
                // rejected.
                throw IllegalArgumentException(
                    "Has a new type of ByteString been created? Found " + byteString.javaClass.toString()
                )
            }
            rebalanceRope(byteString.c)
            rebalanceRope(byteString.d)
        }
    }

    /**
     * Errors passed here are ignored.
     */
    override fun d(error: Throwable) {}

    override fun v(factory: B_2): l0.t {
        return when (kind) {
            // Kind 28 wraps the l0.E_2 built by the integer constructor. Any other kind treats
            // target as Resources and pairs it with a Uri-to-InputStream loader from the factory.
            28 -> l0.c_2(target as l0.E_2, 1)
            else -> {
                val loader = factory.c(Uri::class.java, InputStream::class.java)
                l0.b_2(target as Resources, loader)
            }
        }
    }

    override fun s(name: jc.f_2): cc.q? {
        val classNameString = name.b()
        return when (classNameString) {
            "data", "filePartClassNames" -> dc.d_2(this, 0)
            "strings" -> dc.d_2(this, 1)
            else -> null
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // The companion helper returns without starting anything when the intent is null.
        safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(
            target as Activity,
            intent,
            requestCode
        )
    }

    override fun t(
        loadable: c9.p,
        startTime: Long,
        duration: Long,
        error: IOException,
        errorCount: Int
    ): O9.e_2 {
        (target as P8.d_2).a.w(error)
        // The error goes to the P8.d_2 target, and s.e is returned whatever the timing and error
        // count are.
        return s.e
    }

    override fun r(classId: jc.b_2, name: jc.f_2): p? = null

    override fun toString(): String {
        return when (kind) {
            // Kind 11 prints the fragment followed by the keys of the map read through J_2.a0;
            // every other kind uses the default text.
            11 -> {
                val fragment = target as Yb.q
                val members = J_2.a0(fragment.j, Yb.q.n[0]) as Map<*, *>
                "$fragment: ${members.keys}"
            }
            else -> super.toString()
        }
    }

    override fun D(): Any? {
        val cons = target as Constructor<*>
        return try {
            cons.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $cons with no args", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Failed to invoke $cons with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    /**
     * Both the failure and the success path clear isInitializing, set isInitialized to the
     * outcome, notify every queued callback with the adapter and then empty the set, so each
     * queued callback hears the outcome once.
     */
    override fun onFail(message: String) {
        (target as NetworkAdapter).isInitialized.set(false)
        (target as NetworkAdapter).isInitializing.set(false)
        for (callback in (target as NetworkAdapter).initializeCallbackSet) {
            callback.onFail(target as NetworkAdapter, message)
        }
        (target as NetworkAdapter).initializeCallbackSet.clear()
    }

    override fun onSuccess() {
        (target as NetworkAdapter).isInitialized.set(true)
        (target as NetworkAdapter).isInitializing.set(false)
        for (callback in (target as NetworkAdapter).initializeCallbackSet) {
            callback.onSuccess(target as NetworkAdapter)
        }
        (target as NetworkAdapter).initializeCallbackSet.clear()
    }

    override fun B(adView: h_2?, error: A_2) {
        val callback = target as d_2
        // The error is forwarded only while the g flag is unset; f checks the same flag.
        if (!(callback.a.g as AtomicBoolean).get()) {
            t.a(Ca.g(2, callback, error))
        }
    }

    override fun onAdLoaded(adView: h_2?) {
        val callback = target as d_2
        // onAdLoaded passes true to the same d check on the state that C calls with false.
        if (callback.a.d(true)) {
            t.a(Y9.a_2(callback, 2))
        }
    }

    override fun C(adView: h_2?, info: I_2) {
        val callback = target as d_2
        if (callback.a.d(false)) {
            t.a(Y9.b_2(callback, info, 1))
        }
    }

    override fun l(adView: h_2?, error: p0) {
        val callback = target as d_2
        // This error is always forwarded, with no state check.
        t.a(Ca.g(3, callback, error))
    }

    override fun n(adView: h_2) {
        val callback = target as d_2
        if (callback.a.h(true)) {
            t.a(Y9.c_2(callback))
        }
    }

    override fun onAdExpired(adView: h_2?) {
        val callback = target as d_2
        val state = callback.a
        // compareAndSet makes the first expiry record Expired and post event 3; later calls do
        // nothing.
        val changed = (state.m as AtomicBoolean).compareAndSet(false, true)
        if (changed) {
            state.a(va.a_2.Expired)
        }
        if (changed) {
            t.a(Y9.a_2(callback, 3))
        }
    }

    override fun m(adView: h_2) {
        val callback = target as d_2
        if (callback.a.h(false)) {
            t.a(Y9.a_2(callback, 0))
        }
    }

    fun getCachedValue(descriptor: ed.p, key: g8.h_2): Any? {
        val typeMap = target as ConcurrentHashMap<ed.p?, Any?>
        val outerMap = typeMap.get(descriptor)
        val innerMap = outerMap as Map<Any?, Any?>?
        val value = innerMap?.get(key)
        // A missing outer or inner entry yields null.
        return value ?: null
    }

    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        val cont = target as Rc.n<Any?>
        // The exception is checked first. A cancelled task without one calls h(null), and a
        // finished task resumes with its result.
        if (exception == null) {
            if (task.isCanceled) {
                cont.h(null)
            } else {
                cont.resumeWith(Result.success(task.result))
            }
        } else {
            cont.resumeWith(Result.failure(exception))
        }
    }

    override fun w(adView: h_2?, click: r) {
        val callback = target as d_2
        val state = callback.a
        // Clicked is recorded only on the first click, but the click event is posted every time.
        if ((state.a as AtomicBoolean).compareAndSet(false, true)) {
            state.a(va.a_2.Clicked)
        }
        t.a(Ca.g(1, callback, click))
    }

    override fun f(adView: h_2, request: Xa.a_2, settings: E5.b_2) {
        val callback = target as d_2
        if (!(callback.a.g as AtomicBoolean).get()) {
            t.a(Ga.f_2(callback, request, settings, 15))
        }
    }

    override fun i(adView: h_2?) {
        val callback = target as d_2
        if (callback.a.r()) {
            t.a(Y9.c_2(callback))
        }
    }

    override fun p(adView: h_2?) {
        val callback = target as d_2
        // callback.b.f() runs before any state change. Then the same h(false) step as m may post
        // event 0, and Finished is recorded and event 1 posted only once.
        callback.b.f()
        val state = callback.a
        if (state.h(false)) {
            t.a(Y9.a_2(callback, 0))
        }

        val changed = (state.k_2 as AtomicBoolean).compareAndSet(false, true)
        if (changed) {
            state.a(va.a_2.Finished)
        }
        if (changed) {
            t.a(Y9.a_2(callback, 1))
        }
    }

    override fun A(loadable: c9.p, startTime: Long, duration: Long, retryCount: Int) {}

    override fun b(loadable: c9.p, startTime: Long, duration: Long, released: Boolean) {}

    // Picks the log channel from the level and flags, then logs with up to three arguments.
    override fun zza(level: Int, message: String, args: List<*>, first: Boolean, second: Boolean) {
        val logger = target as d0_2
        // The level is shifted down by one: level 1 uses n, level 4 uses o, and levels 2 and 5
        // choose by the flags. For example, level 2 with first false and second true uses logs.g.
        // Level 3 and unknown levels fall to m.
        val type = level - 1
        val measurement = logger.b as j0_2
        val logs = measurement.i
        j0_2.f(logs)
        val log: P_2 = when (type) {
            0 -> logs.n
            1 -> if (first) logs.h else if (!second) logs.i else logs.g
            3 -> logs.o
            4 -> if (first) logs.k else if (!second) logs.l else logs.j
            else -> logs.m
        }

        // With one to three arguments the matching overload is used; zero arguments, or more than
        // three, log the message alone and drop the arguments.
        when (args.size) {
            1 -> log.b(message, args[0])
            2 -> log.c(message, args[0], args[1])
            3 -> log.d(message, args[0], args[1], args[2])
            else -> log.a(message)
        }
    }

    override fun j(name: jc.f_2, value: Any?) {
        val classNameString = name.b()
        val header = target as dc.e_2
        if ("version" == classNameString) {
            // A "version" value that is not an IntArray is ignored, and a non-String
            // "multifileClassName" stores null.
            if (value is IntArray) {
                header.a = value
            }
        } else if ("multifileClassName" == classNameString) {
            header.b = value as? String
        }
    }

    fun notifyViewabilityShown() {
        // Only kind 3 acts, and only while the weakly held view still exists.
        when (kind) {
            3 -> {
                val adView = (target as WeakReference<h_2>).get()
                if (adView != null) {
                    G8.e_2.a(adView.a, "onViewabilityShown", false)
                    adView.b(true)
                }
            }
            else -> {}
        }
    }

    private fun clearState() {}

    override fun o(name: jc.f_2, value: oc.f_2) {}

    override fun a() {}

    override fun q(name: jc.f_2, classId: jc.b_2, entryName: jc.f_2) {}

    override fun c() {}

    override fun z(adView: h_2, info: I_2) {
        val callback = target as d_2
        t.a(Y9.b_2(callback, info, 0))
    }

    override fun u(loadable: c9.p, startTime: Long, duration: Long) {
        val initCallback = target as P8.d_2
        // The flag is read while holding the lock on d9.b_2.b. A false value reports an
        // IOException that wraps a ConcurrentModificationException, and true calls
        // initCallback.a().
        val initialized = synchronized(d9.b_2.b) {
            d9.b_2.c
        }
        if (!initialized) {
            initCallback.a.w(IOException(ConcurrentModificationException()))
        } else {
            initCallback.a()
        }
    }

    companion object {
        @JvmStatic
        fun safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(
            activity: Activity,
            intent: Intent?,
            requestCode: Int
        ) {
            // The fixed debug line is logged on every call, even when the intent is null and
            // nothing is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
