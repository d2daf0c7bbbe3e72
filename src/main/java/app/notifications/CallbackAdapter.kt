/*
 * Implements many single-method callback interfaces in one class. Each callback picks its
 * behaviour from the integer mKind and casts mTarget to the type that behaviour needs, so a target
 * that does not match its kind fails with ClassCastException when the callback fires. Most
 * callbacks pass the target straight to a static helper. A few hold their own logic: refreshing
 * list or purchase screens, applying notification state, opening the email screen, building
 * per-track entries and reading a registration response bundle.
 */
package app.notifications

import F8.Q_2
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.arch.core.util.Function
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.applovin.impl.j5_2
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.EventListener
import com.applovin.shadow.okhttp3.internal.Util
import com.dalralin.android.CuApplication
import com.dalralin.android.feature.presentation.email.EmailActivity
import com.dalralin.android.purchase.PurchaseRefreshJob
import com.dalralin.android.purchase.PurchaseScreen
import com.dalralin.android.view.VerifyEmailView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.N_2
import com.google.common.collect.m0_2
import com.google.firebase.sessions.S_2
import com.google.firebase.sessions.T_2
import com.ironsource.I_2
import com.ironsource.L2_2
import com.ironsource.N2_2
import com.ironsource.ec_2
import com.ironsource.gg
import com.ironsource.hg
import com.ironsource.r6_2
import com.ironsource.s9_2
import com.ironsource.xa_2
import com.mbridge.msdk.config.component.vc.VCCpt
import com.safedk.android.utils.Logger
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.protobuf.sdk.LifecycleMetric
import io.bidmachine.protobuf.sdk.MetricRequirement
import io.bidmachine.protobuf.sdk.OverlapMetric
import io.bidmachine.protobuf.sdk.VisibilityMetric
import java.io.IOException
import kotlinx.coroutines.launch
import observe.FlowObserver
import screens.ListScreen
import util.appServices

/**
 * Kinds are never validated: a value that a method's when does not match falls into that method's
 * else branch, and methods with no when ignore mKind.
 */
class CallbackAdapter(private val mTarget: Any?, private val mKind: Int) : FlowObserver, bb.b_2,
    SwipeRefreshLayout.OnRefreshListener, SuccessContinuation<Any?, Any?>, b9.l, EventListener.Factory,
    Function<Any?, Any?>, com.applovin.impl.sdk.d_2.b_2, Continuation<Any?, Any?>, OnCompleteListener<Any?>, p3.e_2,
    com.ironsource.E_2, gg, N2_2, com.mbridge.msdk.config.activity.backdispatcher.b_2, OnApplyWindowInsetsListener {

    /**
     * Kinds 22 and 23 choose their own helpers; every other kind, including unlisted ones, goes to
     * r6_2.c with an r6_2 target.
     */
    override fun a(params: com.ironsource.C_2, callback: I_2): com.ironsource.B_2 {
        return when (this.mKind) {
            22 -> L2_2.l(this.mTarget as L2_2, params, callback)
            23 -> ec_2.l(this.mTarget as ec_2, params, callback)
            else -> r6_2.c(this.mTarget as r6_2, params, callback)
        }
    }

    /**
     * Kind 15 forwards to a helper; any other kind encodes the input with T_2.a.A, logs the name
     * of its a field and returns the encoded string as UTF-8 bytes.
     */
    override fun apply(input: Any?): Any? {
        return when (this.mKind) {
            15 -> com.applovin.impl.sdk.ad.b_2.r(this.mTarget as com.applovin.impl.sdk.ad.d_2, input as j5_2)
            else -> {
                val sessionEvent = input as S_2
                val encoded: String = T_2.a.A(sessionEvent)
                Log.d("EventGDTLogger", "Session Event Type: " + sessionEvent.a.name)
                encoded.toByteArray(Charsets.UTF_8)
            }
        }
    }

    /**
     * Kind 7 handles a refresh on a ListScreen; any other kind refreshes the screen's billing and
     * then launches PurchaseRefreshJob in its lifecycleScope, which cancels the job when the
     * screen's lifecycle is destroyed.
     */
    override fun b() {
        val target = this.mTarget
        when (this.mKind) {
            7 -> {
                val screen = target as ListScreen
                val application = CuApplication.instance
                appServices().refresh()
                // With the empty view showing, swipe refresh is disabled and its spinner cleared
                // instead of reloading; otherwise the spinner is turned on before reload starts.
                if (screen.emptyView.visibility == View.VISIBLE) {
                    screen.swipeRefresh.isEnabled = false
                    screen.swipeRefresh.isRefreshing = false
                } else {
                    screen.swipeRefresh.isRefreshing = true
                    screen.reload()
                }
            }
            else -> {
                val screen = target as PurchaseScreen
                screen.billing.refresh()
                screen.lifecycleScope.launch(block = PurchaseRefreshJob(screen))
            }
        }
    }

    /**
     * Produces one b9.f_2 per track in index order, pairing each index with supportLevels at that
     * index; supportLevels needs at least trackGroup.a entries. For example, a = 3 with levels [4,
     * 4, 0] yields indices 0, 1 and 2 with levels 4, 4 and 0, while a = 0 yields an empty list.
     */
    override fun c(rendererIndex: Int, trackGroup: Q_2, supportLevels: IntArray): m0_2<b9.f_2> {
        val builder = N_2.A<b9.f_2>()
        var trackIndex = 0
        while (trackIndex < trackGroup.a) {
            val supportLevel = supportLevels[trackIndex]
            val parameters = this.mTarget as b9.i_2
            builder.a(
                b9.f_2(
                    rendererIndex,
                    trackGroup,
                    trackIndex,
                    parameters,
                    supportLevel
                )
            )
            trackIndex++
        }
        return builder.h()
    }

    override fun create(call: Call): EventListener {
        return Util.a(this.mTarget as EventListener, call)
    }

    override fun onValue(value: Any?) {
        when (this.mKind) {
            // Kind 0 shows or hides the verify-email view and sets its button text even when it is
            // hidden.
            0 -> {
                val state = value as NotificationsStateUi
                val visibility = if (state.isVerifyEmailVisible) View.VISIBLE else View.GONE
                val view = this.mTarget as VerifyEmailView
                view.visibility = visibility
                view.setButtonText(state.verifyEmailButtonText)
            }
            else -> {
                // Any other kind reads the value as a nullable OpenEmailEvent; a null value does
                // nothing, and otherwise EmailActivity starts with the event's coin count.
                val event = value as OpenEmailEvent?
                val fragment: Fragment = this.mTarget as NotificationsFragment
                if (event is OpenEmailEvent) {
                    safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(
                        fragment,
                        EmailActivity.createIntent(fragment.requireContext(), event.coins)
                    )
                }
            }
        }
    }

    /**
     * Kinds 2, 3, 4, 5, 8, 9 and 10 choose which enum type mTarget holds, and any other kind
     * expects a LifecycleState; the text is a type label, a dash and the constant's name.
     */
    override fun get(): Any? {
        return when (this.mKind) {
            2 -> "Unsupported TaskName - " + (mTarget as Rendering.Phase.Event.Task.TaskName).name
            3 -> "Unsupported ViewComponentType - " +
                (mTarget as Rendering.Phase.ViewComponent.ViewComponentType).name
            4 -> "Unsupported EventName - " + (mTarget as Rendering.Phase.Event.EventName).name
            5 -> "Unsupported ScaleType - " + (mTarget as Rendering.Image.ScaleType).name
            8 -> "Unsupported Metric - " + (mTarget as MetricRequirement).metricCase.name +
                ", it must be GeometryMetric or VisibilityMetric or LifecycleMetric or OverlapMetric"
            9 -> "Unsupported VisibilityScope - " + (mTarget as VisibilityMetric.VisibilityScope).name
            10 -> "Unsupported OverlapScope - " + (mTarget as OverlapMetric.OverlapScope).name
            else -> "Unsupported LifecycleState - " + (mTarget as LifecycleMetric.LifecycleState).name
        }
    }

    override fun m(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        return AndroidWebViewContainer.b(this.mTarget as AndroidWebViewContainer, view, windowInsetsCompat)
    }

    /**
     * Kind 19 hands the Intent target to y_2.a; any other kind sets the target's b completion
     * source to null whatever the task's outcome, and trySetResult does not throw if that source
     * has already completed.
     */
    override fun onComplete(task: Task<Any?>) {
        when (this.mKind) {
            19 -> com.google.firebase.messaging.y_2.a(this.mTarget as Intent)
            else -> (this.mTarget as com.google.firebase.messaging.B_2).b.trySetResult(null)
        }
    }

    /**
     * getResult rethrows an IOException failure unchanged, and a null bundle counts as
     * SERVICE_NOT_AVAILABLE. The method returns registration_id if present, else unregistered. If
     * neither is present, error RST becomes INSTANCE_ID_RESET, any other error string becomes the
     * message, and no error at all throws SERVICE_NOT_AVAILABLE. For example, a bundle holding
     * only error = TIMEOUT throws IOException("TIMEOUT").
     */
    override fun then(task: Task<Any?>): Any? {
        val result = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        var string = result.getString("registration_id")
        if (string == null) {
            string = result.getString("unregistered")
            if (string == null) {
                val error = result.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return string
    }

    override fun a(z: Boolean): L2_2 {
        return xa_2.b(this.mTarget as xa_2, z)
    }

    override fun a() {
        VCCpt.g(this.mTarget as VCCpt)
    }

    override fun a(callback: com.applovin.impl.sdk.d_2.a_2) {
        com.applovin.impl.sdk.e_2.d(this.mTarget as com.applovin.impl.sdk.e_2, callback)
    }

    /**
     * Kind 24 passes action to hg.c with an s9_2 target; every other kind passes it to hg.b with a
     * Handler.
     */
    override fun a(action: () -> Unit) {
        when (mKind) {
            24 -> hg.c(mTarget as s9_2, action)
            else -> hg.b(mTarget as Handler, action)
        }
    }

    /**
     * The incoming result only goes through a cast; the returned Task is already complete and
     * holds mTarget.
     */
    override fun then(result: Any?): Task<Any?> {
        val value = result as b6.f_2?
        return Tasks.forResult<Any?>(this.mTarget as b6.i_2)
    }

    private companion object {
        /**
         * Logs a fixed trace line first; a null intent is skipped rather than passed to
         * startActivity.
         */
        fun safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            fragment.startActivity(intent)
        }
    }
}
