/*
 * Combines several unrelated roles in one class, chosen by kind through the constructor used: a
 * four-corner gradient shader (1), a context-built singleton (0), a request tracker (6), result
 * callbacks for profile entries (2) or items (4), the b comparison (5), and a VastView holder (7).
 * The shared fields source, target and flag mean different things for each kind. Each method casts
 * them to the types its kind stores, so calling a method on the wrong kind throws
 * ClassCastException. getInstance creates the kind-0 instance lazily.
 */
package app.graphics

import Ac.c0_2
import B0.h_2
import D9.m
import Ja.g
import Lb.W_2
import Lb.b_2
import Lb.i_2
import M8.p0
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import app.bridge.CallbackAdapter
import app.core.ResultCallback
import app.dispatch2.DispatchHolder
import colors.ColorMixer
import gradient.GradientBitmapShader
import gradient.GradientRuntimeShader
import gradient.ShaderProvider
import io.bidmachine.iab.vast.activity.VastView
import java.util.Collections
import java.util.HashSet
import java.util.WeakHashMap
import liked.LikedCallbackRunnable
import liked.LikedFragment
import placeholder.PlaceholderCallbackRunnable
import placeholder.PlaceholderFragment
import profile.ProfileEntry
import profile.ProfileItem
import app.graphics.n
import app.graphics.r
import x0.c_2

class ShaderHolder : ShaderProvider, ResultCallback, Bc.c_2 {
    @JvmField
    var target: Any? = null

    @JvmField
    var source: Any? = null

    // Selects which of the behaviours combined in this class an instance implements.
    @JvmField
    val kind: Int

    /**
     * Meaning by kind: runtime-shader support for 1, the isPaused value printed for 6, the
     * selected state for 2 and 4, and the caller's value for 5 and 7.
     */
    @JvmField
    var flag: Boolean = false

    /**
     * Kind 5 stores the two b_2 values that b later uses to build its equivalence.
     */
    constructor(first: b_2, second: b_2, flag: Boolean) {
        kind = 5
        this.flag = flag
        source = first
        target = second
    }

    constructor(vastView: VastView?, flag: Boolean, listener: q8.a_2?) {
        kind = 7
        target = vastView
        this.flag = flag
        source = listener
    }

    /**
     * Usable only on kind 5. Equal arguments match at once; otherwise both f() results must be
     * W_2, and mc.d_2 decides using flag and the stored pair.
     */
    override fun b(c1: c0_2, c2: c0_2): Boolean {
        val first = source as b_2
        val second = target as b_2
        if (c1 == c2) {
            return true
        }
        val declaration1: i_2 = c1.f()
        val declaration2 = c2.f()
        if (declaration1 !is W_2 || declaration2 !is W_2) {
            return false
        }
        val equivalence = g(2, first, second)
        return mc.d_2.INSTANCE.b(declaration1, declaration2, this.flag, equivalence)
    }

    /**
     * Kind 6 only. A null request counts as removed, and a request is cleared only if either set
     * held it.
     */
    fun removeRequest(request: c_2?): Boolean {
        if (request == null) {
            return true
        }
        val removedFromRequests = (source as MutableSet<c_2?>).remove(request)
        // Both removals always run, because the weak-set removal is evaluated first and the
        // strong-set one sits on the left of ||.
        val removed = (target as HashSet<c_2?>).remove(request) || removedFromRequests
        if (removed) {
            request.clear()
        }
        return removed
    }

    /**
     * Kind 1 fills a bitmap the size of bounds with a gradient; on API 33 and later it also builds
     * a runtime shader from the same colors, which must have at least four entries.
     */
    constructor(bounds: RectF, colors: IntArray) {
        kind = 1
        val config: Bitmap.Config = Bitmap.Config.ARGB_8888
        val supportsRuntimeShader: Boolean = android.os.Build.VERSION.SDK_INT >= 33
        flag = supportsRuntimeShader
        val bitmap: Bitmap? = try {
            val gradientBitmap: Bitmap =
                Bitmap.createBitmap(bounds.width().toInt(), bounds.height().toInt(), config)
            val hasAlpha: Boolean = gradientBitmap.hasAlpha()
            val width: Int = bounds.width().toInt()
            val height: Int = bounds.height().toInt()
            val pixels: IntArray = IntArray(width * height)
            for (y in 0..<height) {
                // A single row or column uses fraction 0 to avoid dividing by zero.
                val yFraction: Float = if (height == 1) {
                    0f
                } else {
                    y / (height - 1).toFloat()
                }
                for (x in 0..<width) {
                    // Each column fraction mixes colors[0] with colors[1] and colors[2] with
                    // colors[3], and the row fraction mixes those two results; in a 3×3 bitmap the
                    // centre pixel uses 0.5 for both.
                    pixels[y * width + x] = ColorMixer.mix(
                        hasAlpha,
                        ColorMixer.mix(
                            hasAlpha, colors[0], if (width == 1) {
                                0f
                            } else {
                                x / (width - 1).toFloat()
                            }, colors[1]
                        ), yFraction,
                        ColorMixer.mix(
                            hasAlpha, colors[2], if (width == 1) {
                                0f
                            } else {
                                x / (width - 1).toFloat()
                            }, colors[3]
                        )
                    )
                }
            }
            gradientBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            gradientBitmap
        } catch (t: Throwable) {
            // Any failure, for example a zero-width bounds making createBitmap throw, falls back
            // to a 1×1 bitmap, so source is always a shader.
            null
        }
        val shaderBitmap: Bitmap =
            bitmap ?: Bitmap.createBitmap(1, 1, config)
        val tileMode = Shader.TileMode.CLAMP
        this.source = GradientBitmapShader(shaderBitmap, tileMode, tileMode)
        // Below API 33 target stays null, so shader returns the bitmap shader.
        target = if (this.flag && android.os.Build.VERSION.SDK_INT >= 33) {
            GradientRuntimeShader(bounds, colors)
        } else {
            null
        }
    }

    /**
     * Kind 4 sends results for a ProfileItem to the LikedFragment reached through the holder.
     */
    constructor(holder: DispatchHolder, item: ProfileItem) {
        kind = 4
        target = holder
        source = item
        flag = item.selected
    }

    /**
     * Kind 2 posts to the placeholder fragment's handler only while the fragment is added; every
     * other kind is treated as 4 and runs on the liked fragment's activity UI thread without that
     * check. Outcome codes: entries get cancel 0, failure 1 and success 2; items get success 0,
     * cancel 1 and failure 2.
     */
    override fun onCancel() {
        when (kind) {
            2 -> {
                val callbackAdapter: CallbackAdapter = target as CallbackAdapter
                if ((callbackAdapter.target as PlaceholderFragment).isAdded) {
                    (callbackAdapter.target as PlaceholderFragment).handler
                        .post(PlaceholderCallbackRunnable(this, source as ProfileEntry, 0))
                }
            }

            else -> ((target as DispatchHolder).target as LikedFragment).hostActivity
                .runOnUiThread(LikedCallbackRunnable(this, source as ProfileItem, 1))
        }
    }

    /**
     * Same dispatch as onCancel; only the outcome code differs.
     */
    override fun onSuccess() {
        when (kind) {
            2 -> {
                val callbackAdapter: CallbackAdapter = target as CallbackAdapter
                if ((callbackAdapter.target as PlaceholderFragment).isAdded) {
                    (callbackAdapter.target as PlaceholderFragment).handler
                        .post(PlaceholderCallbackRunnable(this, source as ProfileEntry, 2))
                }
            }

            else -> ((target as DispatchHolder).target as LikedFragment).hostActivity
                .runOnUiThread(LikedCallbackRunnable(this, source as ProfileItem, 0))
        }
    }

    override fun onFailure() {
        when (kind) {
            2 -> {
                val callbackAdapter: CallbackAdapter = target as CallbackAdapter
                if ((callbackAdapter.target as PlaceholderFragment).isAdded) {
                    (callbackAdapter.target as PlaceholderFragment).handler
                        .post(PlaceholderCallbackRunnable(this, source as ProfileEntry, 1))
                }
            }

            else -> ((target as DispatchHolder).target as LikedFragment).hostActivity
                .runOnUiThread(LikedCallbackRunnable(this, source as ProfileItem, 2))
        }
    }

    /**
     * Only kind 6 gets fields here: a set backed by a WeakHashMap, which lets unreferenced
     * requests be collected, and a strong HashSet. For any other kind, source and target stay
     * null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                source = Collections.newSetFromMap(WeakHashMap<c_2, Boolean>())
                target = HashSet<c_2>()
            }

            else -> {}
        }
    }

    /**
     * Kind 0 uses m from API 24 and r before that; both receive the same supplier and a listener n
     * bound to this.
     */
    constructor(context: Context) {
        kind = 0
        target = HashSet<Any>()
        val p = p0(context, false)
        val supplier = h_2(p)
        val listener = n(this)
        source = if (Build.VERSION.SDK_INT >= 24) m(supplier, listener) else r(context, supplier, listener)
    }

    /**
     * Kind 2 sends results for a ProfileEntry through the adapter to a PlaceholderFragment.
     */
    constructor(adapter: CallbackAdapter, entry: ProfileEntry) {
        kind = 2
        target = adapter
        source = entry
        flag = entry.selected
    }

    /**
     * Kind 1 only. Returns the runtime shader when flag is set, one was built and the caller
     * prefers it; otherwise it returns the bitmap shader.
     */
    override fun shader(preferTarget: Boolean): Shader {
        if (flag) {
            val runtimeShader = target as GradientRuntimeShader?
            if (runtimeShader != null && preferTarget) {
                return runtimeShader
            }
        }
        return source as GradientBitmapShader
    }

    override fun toString(): String =
        if (kind == 6) {
            StringBuilder()
                .append(super.toString())
                .append("{numRequests=")
                .append((source as Set<*>).size)
                .append(", isPaused=")
                .append(flag)
                .append("}")
                .toString()
        } else {
            super.toString()
        }

    companion object {
        @Volatile
        @JvmField
        var instance: ShaderHolder? = null

        @JvmStatic
        fun getInstance(context: Context): ShaderHolder {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances; applicationContext keeps the singleton from holding on to an
            // activity.
            return instance ?: synchronized(ShaderHolder::class.java) {
                instance ?: ShaderHolder(context.applicationContext).also { instance = it }
            }
        }
    }
}
