package com.dalralin.android.main

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import com.dalralin.android.AppDriver
import com.dalralin.android.BuildConfig
import com.dalralin.android.ConfigManager
import com.dalralin.android.R
import com.dalralin.android.Rater
import com.dalralin.android.chat.ChatManager
import com.dalralin.android.debug.LogTree
import com.dalralin.android.model.Message
import com.dalralin.android.newAccount
import com.dalralin.android.storeLogin
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog

/** The rate prompt, the Play in-app review it leads to, the in-app update check and the notification permission request. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainPromptsTest {
    @Before
    fun setUp() = AppDriver.pointAppAtServer()

    @Test
    fun rateButtonAsksWhetherTheUserEnjoysTheApp() {
        storeLogin(newAccount())
        val main = launchMain()
        val rate = main.findViewById<View>(R.id.btnRateOnMarket)!!
        rate.performClick()
        assertTrue(main.getString(R.string.main_enjoyQuestion_msg) in latestDialogTexts())
        // Not enjoying: the time is kept and the feedback offer follows.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertNotEquals(-1L, Rater.getInstance().notSatisfiedTime)
        assertTrue(main.getString(R.string.review_dialog_msg) in latestDialogTexts())
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE)

        // The button always asks again; enjoying leads to Play's in-app review, which Play
        // can't give here, so its request fails and that is logged.
        rate.performClick()
        assertTrue(main.getString(R.string.main_enjoyQuestion_msg) in latestDialogTexts())
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertNotEquals(-1L, Rater.getInstance().satisfiedTime)
        assertNotEquals(-1L, Rater.getInstance().inAppReviewAttemptTime)
        assertTrue(AppDriver.waitFor { eventLogged("rate_inAppReview_requestNotSuccess") })
    }

    @Test
    fun aSentMessageAsksForARatingOnlyAtAGoodMoment() {
        val other = AppDriver.server.store().addUser("Anna", false, 27, 1)
        storeLogin(newAccount())
        val main = launchMain()
        fun send(text: String) {
            val sent = LogTree.getLogItems().count { "event msg_sent " in it }
            ChatManager.get().sendMessage(Message(0L, other, text, 0))
            assertTrue(AppDriver.waitFor(20000) { LogTree.getLogItems().count { "event msg_sent " in it } > sent })
            AppDriver.waitFor(500) { false }
        }
        // A new user who never bought anything is not asked.
        send("Hello")
        assertFalse(eventLogged("rate_enjoyAppShown"))
        assertTrue(latestDialogTexts().isEmpty())

        // A buyer is asked once enough messages followed the purchase and the first sign-in is
        // old enough (both thresholds set by a split-test override).
        com.dalralin.android.analytic.AnalyticManager.registerConsumedPurchase(null)
        ConfigManager.get().overrideParamsByJsonStr(
            """{"not_disturb_rate_duration_after_first_login": 0, "rate_messages_after_purchase": 1}""")
        send("Are you there?")
        assertTrue(AppDriver.waitFor { main.getString(R.string.main_enjoyQuestion_msg) in latestDialogTexts() })
    }

    @Test
    fun aNewerVersionStartsTheUpdateCheckWhichPlayCannotAnswerHere() {
        storeLogin(newAccount())
        val app = AppDriver.app()
        // No newer version known: no check.
        launchMain()
        assertFalse(updateChecked())
        ConfigManager.get().overrideParamsByJsonStr("""{"actual_version_code": ${BuildConfig.VERSION_CODE + 1}}""")
        launchMain()
        // The check ran: Play Core, without the Play Store here, logs its error; no update flow was started.
        assertTrue(updateChecked())
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(-1L, app.pref.getLong("updateCancellingTime", -1L))
    }

    /** Whether Play's update check was asked, once the main screen's delayed check (1 s) is due. */
    private fun updateChecked(): Boolean {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return ShadowLog.getLogsForTag("PlayCore").any { "AppUpdateService" in it.msg }
    }

    @Test
    fun theMainScreenAsksForTheNotificationPermissionWhileNotificationsAreOff() {
        storeLogin(newAccount())
        val app = AppDriver.app()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = launchMain()
        assertArrayEquals(arrayOf(POST_NOTIFICATIONS), shadowOf(main).lastRequestedPermission.requestedPermissions)
        // Denied once, the system offers a rationale: the explanation comes first, and Allow asks again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, true)
        val again = launchMain()
        assertNull(shadowOf(again).lastRequestedPermission)
        assertTrue(app.getString(R.string.notif_explanation_msg) in latestDialogTexts())
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertArrayEquals(arrayOf(POST_NOTIFICATIONS), shadowOf(again).lastRequestedPermission.requestedPermissions)
    }
}
