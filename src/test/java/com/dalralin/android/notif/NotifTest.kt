package com.dalralin.android.notif

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.dalralin.android.AppDriver
import com.dalralin.android.NotificationHelper
import com.dalralin.android.SplashActivity
import com.dalralin.android.UserAuth
import com.dalralin.android.main.MainActivity
import com.dalralin.android.newAccount
import com.dalralin.android.storeLogin
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Event notifications from the program's start: channels made by the application, the
 * background events check enqueued when the main screen goes to the background (and skipped while
 * the app is in front), a tap on a notification, its dismissal, and no notification when nothing
 * is new.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NotifTest {
    private val store get() = AppDriver.server.store()
    private lateinit var me: String
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() = AppDriver.pointAppAtServer()

    @Test
    fun appStartCreatesTheFiveChannels() {
        val ids = shadowOf(nm()).notificationChannels.map { (it as android.app.NotificationChannel).id }.toSet()
        assertEquals(setOf("channelEventsVisitors", "channelEventsLiked", "channelEventsMessage", "channelEventsMatched", "channelBonus"), ids)
    }

    @Test
    fun backgroundCheckPostsANotificationPerNewKindOfEvent() {
        val check = mainScreenToBackground {
            store.visit(store.addUser("Anna", false, 25, 1), me)
            store.like(store.addUser("Bea", false, 26, 1), me)
            store.message(store.addUser("Cleo", false, 27, 1), me, "Hello there")
            val dina = store.addUser("Dina", false, 28, 1)
            store.like(me, dina)
            store.like(dina, me)
        }
        awaitCheck(check)
        assertEquals("Anna" to "Visited your profile", texts(NotificationHelper.NOTIFICATION_ID_VISITORS))
        assertEquals("Bea" to "Likes your profile", texts(NotificationHelper.NOTIFICATION_ID_LIKED))
        assertEquals("Cleo" to "Hello there", texts(NotificationHelper.NOTIFICATION_ID_MESSAGES))
        assertEquals("Dina" to "It's a match! You like each other", texts(NotificationHelper.NOTIFICATION_ID_MATCHED))
        val stat = UserAuth.get().eventsStat
        assertEquals(listOf(1, 1, 1, 1), listOf(stat.mVisitorsCounter, stat.mLikedCounter, stat.mMsgCounter, stat.mLikedYouMatchedCounter).map { it.amount })
    }

    @Test
    fun noCheckWhileTheMainScreenIsResumed() {
        val check = mainScreenToBackground()
        awaitCheck(check)
        // Back on the main screen, a visit comes: the check's next run skips ...
        main.restart().resume()
        store.visit(store.addUser("Anna", false, 25, 1), me)
        UserAuth.get().eventsStat.rawResponse = null
        WorkManagerTestInitHelper.getTestDriver(AppDriver.app())!!.setPeriodDelayMet(check)
        assertTrue(AppDriver.waitFor { workState(check) == WorkInfo.State.ENQUEUED })
        assertNull(UserAuth.get().eventsStat.rawResponse)
        // ... and the one after the screen went to the background posts the visit.
        main.pause().stop()
        awaitCheck(nextRunInBackground(check))
        assertEquals("Anna" to "Visited your profile", texts(NotificationHelper.NOTIFICATION_ID_VISITORS))
    }

    @Test
    fun tapOnANotificationOpensItsSection() {
        lateinit var anna: String
        awaitCheck(mainScreenToBackground { anna = store.addUser("Anna", false, 25, 1); store.visit(anna, me) })
        val tap = shadowOf(posted(NotificationHelper.NOTIFICATION_ID_VISITORS)!!.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        val screen = AppDriver.launch(tap) as MainActivity
        // A visit with the visitor's public id opens that user's profile section (its tag is the id).
        assertEquals(anna, screen.currentTag)
    }

    @Test
    fun dismissingHoldsItsCounterUntilMoreEvents() {
        val check = mainScreenToBackground {
            store.visit(store.addUser("Anna", false, 25, 1), me)
            store.like(store.addUser("Bea", false, 26, 1), me)
        }
        awaitCheck(check)
        posted(NotificationHelper.NOTIFICATION_ID_VISITORS)!!.deleteIntent.send()
        assertTrue(AppDriver.waitFor { UserAuth.get().eventsStat.mVisitorsCounter.isInHold })
        assertTrue(AppDriver.app().pref.getBoolean("visitorsHold", false))

        // The next check brings no event: the likes counter is shown again, the held one is not.
        nm().cancelAll()
        UserAuth.get().eventsStat.rawResponse = null
        WorkManagerTestInitHelper.getTestDriver(AppDriver.app())!!.setPeriodDelayMet(check)
        awaitCheck(check)
        assertEquals("You have 1 new likes" to "See who likes you", texts(NotificationHelper.NOTIFICATION_ID_LIKED))
        assertNull(posted(NotificationHelper.NOTIFICATION_ID_VISITORS))
    }

    @Test
    fun nothingNewPostsNoNotification() {
        awaitCheck(mainScreenToBackground())
        assertEquals(0, shadowOf(nm()).size())
    }

    @Test
    fun noCheckWhileNotificationsAreOff() {
        shadowOf(nm()).setNotificationsEnabled(false)
        val check = mainScreenToBackground { store.visit(store.addUser("Anna", false, 25, 1), me) }
        // The skipped run leaves the events unpolled.
        assertTrue(AppDriver.waitFor { workState(check) == WorkInfo.State.ENQUEUED })
        assertNull(UserAuth.get().eventsStat.rawResponse)
    }

    private fun nm() = AppDriver.app().getSystemService(NotificationManager::class.java)!!

    private fun posted(id: Int): Notification? = shadowOf(nm()).getNotification(id)

    private fun texts(id: Int): Pair<String?, String?> {
        val extras = posted(id)!!.extras
        return extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() to extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()
    }

    /**
     * A new logged-in user reaches the main screen from Splash; [events] then happen on the server
     * and the main screen goes to the background. Returns the background check's work id, its run in
     * the background started.
     */
    private fun mainScreenToBackground(events: () -> Unit = {}): UUID {
        me = newAccount()
        storeLogin(me)
        val app = AppDriver.app()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val splash = Robolectric.buildActivity(SplashActivity::class.java, SplashActivity.getStartIntent(app)).setup()
        var next: Intent? = null
        assertTrue(AppDriver.waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null })
        main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        // As on a device, the splash (finished) is stopped under the main screen.
        splash.pause().stop()
        assertTrue(AppDriver.waitFor { UserAuth.get().userProfile != null })
        // Only the background check's own poll counts below.
        UserAuth.get().eventsStat.rawResponse = null
        events()
        main.pause().stop()
        val check = WorkManager.getInstance(app).getWorkInfosForUniqueWork("checkEvents").get().single().id
        // Its first run, at once, finds the app still in front (ProcessLifecycleOwner waits 700 ms after
        // the last stop) and skips; the main looper's clock stands still until that run ended.
        assertTrue(AppDriver.waitFor(stepMs = 0) { workState(check) == WorkInfo.State.ENQUEUED })
        return nextRunInBackground(check)
    }

    /** Starts the check's next run once the app is in the background. */
    private fun nextRunInBackground(check: UUID): UUID {
        assertTrue(AppDriver.waitFor { !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) })
        WorkManagerTestInitHelper.getTestDriver(AppDriver.app())!!.setPeriodDelayMet(check)
        return check
    }

    private fun workState(id: UUID) = WorkManager.getInstance(AppDriver.app()).getWorkInfoById(id).get()!!.state

    /** Waits until the check polled the events and its run ended. */
    private fun awaitCheck(id: UUID) = assertTrue(AppDriver.waitFor(20000) {
        UserAuth.get().eventsStat.rawResponse != null && workState(id) == WorkInfo.State.ENQUEUED
    })
}
