package com.dalralin.android

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendServer
import com.dalralin.android.cards.rowNames
import com.dalralin.android.chat.ChatManager
import com.dalralin.android.main.MainActivity
import com.dalralin.android.search.SearchFragment
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Runs the app as a user would under Robolectric: the stand-in backend on this machine, the app's
 * backend host setting pointed at it before the app starts, the launcher started, and each screen
 * the app starts opened in turn.
 */
object AppDriver {
    val server: BackendServer by lazy { BackendServer.start() }

    /**
     * Each test gets a new application, while the app's singletons live as long as the test JVM:
     * they are dropped so that they are made again for the new application.
     */
    fun resetSingletons() {
        for ((cls, field) in listOf(
            "com.dalralin.android.UserAuth" to "sInstance",
            "com.dalralin.android.Balance" to "sInstance",
            "com.dalralin.android.Rater" to "sInstance",
            "com.dalralin.android.chat.ChatManager" to "uniqueInstance",
            "com.dalralin.android.purchase.CoinManager" to "uniqueInstance",
            "com.dalralin.android.purchase.bonus.BonusManager" to "uniqueInstance",
        )) {
            val f = Class.forName(cls).getDeclaredField(field)
            f.isAccessible = true
            f.set(null, null)
        }
    }

    /**
     * Points the app at the stand-in backend; call before the application is first touched (the
     * test classes load the application lazily).
     */
    fun pointAppAtServer() {
        // An uncaught exception is printed, instead of ending the JVM in Crashlytics' handler.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("Uncaught in ${t.name}: $e"); e.printStackTrace() }
        }
        resetSingletons()
        screens.clear()
        CuApplication.sBackendDomain = server.host()
        CuApplication.sLandDomain = server.host()
    }

    /** The application (made on first use), on a device whose network reaches the internet. */
    fun app(): CuApplication {
        val app = ApplicationProvider.getApplicationContext<CuApplication>()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork!!
        if (cm.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != true) {
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(network, caps)
        }
        // On a device androidx.startup's provider (manifest) starts WorkManager and the process lifecycle;
        // Robolectric runs no providers. Its WorkManager initializer leaves the test WorkManager set first.
        // The provider's registry and the process lifecycle outlive the application in the test JVM: they
        // start anew, as in a new process.
        if (workManagerApp !== app) {
            WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            for ((field, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)) {
                ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(ProcessLifecycleOwner.get(), value)
            }
            Robolectric.setupContentProvider(InitializationProvider::class.java)
            workManagerApp = app
        }
        return app
    }

    private var workManagerApp: CuApplication? = null

    /** The screens opened in this test, kept to end them when the process restarts. */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    /**
     * A new process: the screens end, and the singletons are made again with the stored login read,
     * as at the app's start; the new login is published at once, so no thread left from the old
     * screens makes one without it.
     */
    fun restartProcess() {
        for (screen in screens) screen.apply { get().finish() }.pause().stop().destroy()
        screens.clear()
        while (shadowOf(app()).nextStartedActivity != null) continue
        resetSingletons()
        UserAuth::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, UserAuth().apply { loadLoginData() })
    }

    /** Starts the activity and follows the screens it starts until none follows for [settleMs]. */
    fun launch(intent: Intent, settleMs: Long = 1500, timeoutMs: Long = 20000): Activity {
        return follow(open(intent), settleMs, timeoutMs)
    }

    fun follow(start: Activity, settleMs: Long = 1500, timeoutMs: Long = 20000): Activity {
        var current = start
        val deadline = System.currentTimeMillis() + timeoutMs
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(app()).nextStartedActivity
            // An intent without a component is for another app (the system's permission dialog): left to it.
            if (next?.component != null) {
                current = open(next)
                quietSince = System.currentTimeMillis()
                continue
            }
            if (System.currentTimeMillis() - quietSince > settleMs) break
            Thread.sleep(20)
        }
        return current
    }

    /** Opens the screen the intent names. */
    fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().also { screens.add(it) }.get()
    }

    /** The screen made again, as after a rotation, from its saved state. */
    fun recreate(activity: Activity): Activity = screens.first { it.get() === activity }.recreate().get()

    /** Runs the main looper while background work goes on, until [done] or the timeout; its clock moves [stepMs] a round. */
    fun waitFor(timeoutMs: Long = 10000, stepMs: Long = 50, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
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

/** A new account on the stand-in backend with a unique email; the password is "secret1". */
fun newAccount(male: Boolean = true, age: Int = 30): String {
    val email = "user${System.nanoTime()}@mail.example"
    AppDriver.server.store().createAccount(email, "secret1", male, age, "Tester")
    return email
}

/** Stores the account's login as a previous run of the app would have left it (terms agreed). */
fun storeLogin(email: String, password: String = "secret1", agreedToTerms: Boolean = true) {
    AppDriver.app()
    val auth = UserAuth.get()
    auth.email = email
    auth.password = password
    auth.saveLoginData()
    if (agreedToTerms) auth.setAgreeWithTerms()
}

/** The first section (Search) shows [name] with no tap, and the chats list has loaded (no 401). */
fun assertStartLoaded(main: MainActivity, name: String) {
    assertTrue("search results", AppDriver.waitFor {
        val list = (main.likedFragment?.child as? SearchFragment)?.view?.findViewById<RecyclerView>(R.id.rv_search)
        list != null && name in rowNames(list)
    })
    assertTrue("chats", AppDriver.waitFor { ChatManager.get().isInitialLoadFinished })
}
