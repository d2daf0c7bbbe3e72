/*
 * Stateless helpers that add to StringBuilders, log text, deliver to observers with an error
 * fallback, and build billing results and profile flows. The observer helpers send any exception
 * from the first callback to onError and discard errors raised inside onError. The bit helpers
 * combine and test an int flag word in which 0x80 is always set by combineFlags and the low three
 * bits hold a state code.
 */
package app.util

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bridge.CallbackAdapter
import app.collect.ResultCollector
import app.binding.CallbackDispatcher
import app.flow.SharedState
import app.flow.TransformingFlow
import app.listeners.CoinClickListener
import app.parsing.CueParser
import app.parsing.ParseOptions
import app.parsing.ParseResult
import app.profile.ProfileAdapterBlock
import app.profile.ProfileDispatcherBlock
import app.reactive.CompletionObserver
import app.reactive.ValueObserver
import app.session.SessionManager
import app.store.KeyValueStore
import app.support.IntChecks
import app.support.LogWriter
import app.tasks.TaskRunner
import com.android.billingclient.api.BillingResult
import com.google.android.material.shape.f_2
import com.google.common.collect.N_2
import com.ironsource.adqualitysdk.sdk.StringFog
import com.ironsource.adqualitysdk.sdk.i.u3d9
import io.bidmachine.media3.common.b_2
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.internal.L_2

object SharedHelpers {
    /**
     * Returns normally only for null and throws ClassCastException for any other value.
     */
    fun failIfNotNull(v: Any?) { if (v != null) throw ClassCastException() }

    /**
     * Parameter order differs from the log call: the message parts come first and the tag comes
     * last.
     */
    fun reportConcat(s: String, t: String, h: String) { LogWriter.write(h, s + t) }

    /**
     * w is changed in place and not returned; decryption of t uses key k.
     */
    fun appendDecrypted(s: String, t: String, w: StringBuilder, k: String) {
        w.append(s).append(StringFog.decrypt(t, k))
    }

    fun appendLong(w: StringBuilder, s: String, q: Long, t: String) {
        w.append(s).append(q).append(t)
    }

    fun addPair(l: ArrayList<Pair<String, String>>, a: String, b: String) {
        l.add(Pair(a, b))
    }

    /**
     * A null key returns null before find is called.
     */
    fun findValue(bundle: KeyValueStore, j: String?): Any? = bundle.find(j ?: return null)

    /**
     * onError runs only when onValue throws, and nothing ever reaches the caller.
     */
    fun deliverSafely(f: ValueObserver, obj: Any?) {
        try { f.onValue(obj) } catch (e: Throwable) { try { f.onError(e) } catch (ignored: Throwable) {} }
    }

    fun parseFrom(i: CueParser, k: ByteArray, j: Int): ParseResult {
        val builder = N_2.A()
        // Only bytes 0 until j of k are parsed, with default options; the collected output becomes
        // the ParseResult.
        i.parse(k, 0, j, ParseOptions.DEFAULT, ResultCollector(builder, 2))
        return ParseResult(builder.h())
    }

    fun completeSafely(s: CompletionObserver) {
        try { s.onComplete() } catch (e: Throwable) { try { s.onError(e) } catch (ignored: Throwable) {} }
    }

    /**
     * Example: d=1, i=2, f=4, j=0 gives 0x87, because 0x80 is always added.
     */
    fun combineFlags(d: Int, i: Int, f: Int, j: Int): Int = d or i or f or 0x80 or j

    /**
     * Keeps bits 0x80 and 0x100 only; 0x1C7 gives 0x180.
     */
    fun getFlagsMask(d: Int): Int = d and 0x180

    fun extractFlag(d: Int): Int = d and 0x40

    /**
     * Both profile helpers wrap the same userProfile state of the session singleton and differ
     * only in the block type that wraps the listener.
     */
    fun observeProfileFlow(listener: CallbackAdapter): TransformingFlow {
        return TransformingFlow(ProfileAdapterBlock(listener, null), SessionManager.getInstance().userProfile as SharedState)
    }

    fun observeProfile(listener: CallbackDispatcher): TransformingFlow {
        return TransformingFlow(ProfileDispatcherBlock(listener, null), SessionManager.getInstance().userProfile as SharedState)
    }

    suspend fun invokeWithDefaults(cont: f_2, g: Int): Any? =
        cont.t(if ((g and 1) == 0) true else null, if ((g and 2) == 0) true else null)

    fun isTerminalState(state: Int, acknowledged: Boolean): Boolean {
        // Only the low three bits count: 0x0B gives state 3, which is terminal only when
        // acknowledged is true.
        val state = state and 7
        return state == 4 || (acknowledged && state == 3)
    }

    fun inflateView(p: ViewGroup, l: Int, c: ViewGroup, a: Boolean): View {
        // The context comes from p, while c is the parent the view is inflated into.
        return LayoutInflater.from(p.context).inflate(l, c, a)
    }

    fun buildBillingResult(responseCode: Int, debugMessage: String): BillingResult {
        val builder = BillingResult.newBuilder()
        builder.setResponseCode(responseCode)
        builder.setDebugMessage(debugMessage)
        return builder.build()
    }

    /**
     * The result includes any text e already held: with c="(", a=3, d=",", b=4 on an empty builder
     * it is "(3,4".
     */
    fun buildPairString(a: Int, b: Int, c: String, d: String, e: StringBuilder): String =
        e.append(c).append(a).append(d).append(b).toString()

    fun formatLongPair(a: Long, b: String, e: StringBuilder): String =
        e.append(a).append(b).toString()

    fun classNameWith(n: Number, e: String): String {
        // The receiver is boxed, so an Int gives "java.lang.Integer" followed by e.
        return n.javaClass.name + e
    }

    fun concatWith(s: String, t: String, add: String): String = u3d9.ﾒ(s, t, StringBuilder(), add)
    fun appendIntChar(w: StringBuilder, s: Int, t: Char): String = w.append(s).append(t).toString()

    fun appendStrings(w: StringBuilder, s: String, t: String): String = w.append(s).append(t).toString()
    fun appendBoolean(w: StringBuilder, s: Boolean, t: String): String = w.append(s).append(t).toString()
    fun appendClassName(l: L_2, s: Class<*>, w: StringBuilder): String = w.append(l.b(s)).toString()
    fun startBuilder(s: String, t: String): StringBuilder = StringBuilder(s).append(t)

    fun concatThree(s: String, t: String, u: String): StringBuilder = StringBuilder(s).append(t).append(u)

    /**
     * The checks run in argument order, so a failure in one stops the checks after it.
     */
    fun validateInts(s: Int, t: Int, u: Int, v: Int, w: Int) {
        IntChecks.validate(s)
        IntChecks.validate(t)
        IntChecks.validate(u)
        IntChecks.validate(v)
        IntChecks.validate(w)
    }
    /**
     * The number goes after the text: t="count " and s=5 log "count 5" under tag h.
     */
    fun reportIntMessage(s: Int, t: String, h: String) { LogWriter.write(h, t + s) }

    /**
     * When arg equals frontend, the second put overwrites the first and lc stays.
     */
    fun putTwoEntries(source: Int, renamed: HashMap<String, Int>, arg: String, lc: Int, frontend: String) { renamed[arg] = source; renamed[frontend] = lc }
    fun subscribeWith(l: CoinClickListener, callback: TaskRunner) {
        callback.execute(b_2(l))
    }
}
