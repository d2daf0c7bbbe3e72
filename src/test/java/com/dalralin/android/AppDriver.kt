package com.dalralin.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app as a user would under Robolectric: the stand-in backend on this machine, the app's
 * backend host setting pointed at it before the app starts, the launcher started, and each screen
 * the app starts opened in turn.
 */
object AppDriver {
    val server: BackendServer by lazy { BackendServer.start() }

    /** Points the app at the stand-in backend; call before the application is first touched. */
    fun pointAppAtServer() {
        CuApplication.sBackendDomain = server.host()
        CuApplication.sLandDomain = server.host()
    }

    fun app(): CuApplication = ApplicationProvider.getApplicationContext()

    /** Starts the activity and follows the screens it starts until none follows for [settleMs]. */
    fun launch(intent: Intent, settleMs: Long = 1500, timeoutMs: Long = 20000): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return follow(Robolectric.buildActivity(cls, intent).setup().get(), settleMs, timeoutMs)
    }

    fun follow(start: Activity, settleMs: Long = 1500, timeoutMs: Long = 20000): Activity {
        var current = start
        val deadline = System.currentTimeMillis() + timeoutMs
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(app()).nextStartedActivity
            if (next != null) {
                current = launchOne(next)
                quietSince = System.currentTimeMillis()
                continue
            }
            if (System.currentTimeMillis() - quietSince > settleMs) break
            Thread.sleep(20)
        }
        return current
    }

    private fun launchOne(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the main looper while background work goes on, until [done] or the timeout. */
    fun waitFor(timeoutMs: Long = 10000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The texts of the visible text views of the activity's window, in layout order. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
