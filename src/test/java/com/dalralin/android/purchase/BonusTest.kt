package com.dalralin.android.purchase

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalralin.android.AppDriver
import com.dalralin.android.SplashActivity
import com.dalralin.android.UserAuth
import com.dalralin.android.purchase.bonus.BonusManager
import com.dalralin.android.R
import com.dalralin.android.newAccount
import com.dalralin.android.storeLogin
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Bonus coins on the purchase screen's "Get" page: paid by the server only, with cap and cooldown. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BonusTest {
    private val store get() = AppDriver.server.store()

    @Before
    fun setUp() {
        AppDriver.pointAppAtServer()
        // The framework's clock (DateUtils.isToday) starts at the epoch under Robolectric, while
        // the app's own code reads the real time: both are made to agree on today.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli())
    }

    /**
     * A user with a bonus pool on the server and the "Get" page shown from the first visit, who has
     * the app running (its counters loaded) when the purchase screen opens.
     */
    private fun bonusUser(split: String = ""): String {
        val email = newAccount()
        store.setBalance(email, 0.0, 100.0)
        storeLogin(email)
        splitTest("""{"purchase_suggestion_amount_before_bonus":0$split}""")
        appRunning()
        return email
    }

    /** The app started, and the bonus engine has the server's bonus pool from the counters. */
    private fun appRunning() {
        AppDriver.launch(SplashActivity.getStartIntent(AppDriver.app()))
        assertTrue(AppDriver.waitFor { UserAuth.get().userProfile != null && BonusManager.get().balance > 0 })
    }

    /** The "Get" page's row of a bonus, once shown. */
    private fun bonusRow(screen: PurchaseActivity, titleResId: Int): View {
        screen.findViewById<ViewPager>(R.id.viewpager)!!.currentItem = 1
        var row: View? = null
        assertTrue("bonus row", AppDriver.waitFor {
            val list = screen.findViewById<RecyclerView>(R.id.rv_bonuses)!!
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text(titleResId) in viewTexts(it) }
            row != null
        })
        return row!!
    }

    private fun consumed(email: String, aid: String) = store.consumedBonuses().count { it["email"] == email && it["aid"] == aid }

    @Test
    fun dailyAndAdBonusesArePaidByTheServerThenWait() {
        val email = bonusUser()
        val screen = openPurchaseScreen()

        bonusRow(screen, R.string.purchase_dailyAccess_title).performClick()
        waitForDialog(R.string.purchase_dailyAccess_title)
        assertTrue(AppDriver.waitFor { coins(email) == 10.0 })
        assertTrue(AppDriver.waitFor { store.savedProfileFields().any { "bonusManager" in it.toString() } })

        bonusRow(screen, R.string.purchase_adViews_title).performClick()
        waitForDialog(R.string.purchase_adViews_title)
        assertEquals(30.0, coins(email), 0.0)
        assertEquals(70.0, (serverAccount(email)["dBalance"] as Number).toDouble(), 0.0)

        // Both now wait (till tomorrow, and the ad cooldown), and a click pays nothing more.
        screen.findViewById<ViewPager>(R.id.viewpager)!!.currentItem = 0
        val adRow = bonusRow(screen, R.string.purchase_adViews_title)
        assertFalse(adRow.isEnabled)
        adRow.performClick()
        AppDriver.waitFor(1000) { false }
        assertEquals(1, consumed(email, "bonus_ad"))
        assertEquals(1, consumed(email, "bonus_daily_using"))
    }

    @Test
    fun adBonusStopsAtTheDailyCap() {
        val email = bonusUser(""","delay_before_new_bonus_ad":0,"max_bonus_ads_per_day":2""")
        repeat(3) { round ->
            if (round > 0) {
                // The next login makes a new bonus engine, which reads the day's ad count again.
                BonusManager.clearInstance()
                appRunning()
            }
            val screen = openPurchaseScreen()
            val row = bonusRow(screen, R.string.purchase_adViews_title)
            assertEquals(round < 2, row.isEnabled)
            row.performClick()
            if (round < 2) waitForDialog(R.string.purchase_adViews_title) else AppDriver.waitFor(1500) { false }
            ShadowDialog.getLatestDialog()?.dismiss()
            screen.finish()
        }
        assertEquals(2, consumed(email, "bonus_ad"))
        assertEquals(40.0, coins(email), 0.0)
    }

    @Test
    fun newAccountsDailyBonusShowsOnTheFirstOpenAndIsPaidFromItsPool() {
        val email = newAccount()
        val pool = (serverAccount(email)["dBalance"] as Number).toDouble()
        storeLogin(email)
        // The streak as the remote config turns it on (off by default); the config outlives the test.
        splitTest("""{"bonus_daily_enable":true,"bonus_daily_json":"[15,20]"}""")
        try {
            AppDriver.launch(SplashActivity.getStartIntent(AppDriver.app()))
            assertTrue(AppDriver.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.bt_action) != null })
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.bt_action)!!.performClick()
            assertTrue(AppDriver.waitFor { coins(email) == 15.0 })
            assertEquals(pool - 15.0, (serverAccount(email)["dBalance"] as Number).toDouble(), 0.0)
        } finally {
            splitTest("""{"bonus_daily_enable":false}""")
        }
    }

    @Test
    fun bonusIsPaidOnlyWhenTheServerSaysSuccess() {
        val email = bonusUser()
        val row = bonusRow(openPurchaseScreen(), R.string.purchase_adViews_title)
        // The pool is spent elsewhere before the click: the server refuses the bonus.
        store.setBalance(email, 0.0, 0.0)

        row.performClick()

        assertTrue(AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "Bonus getting error" })
        assertEquals(0.0, coins(email), 0.0)
        assertEquals(0, consumed(email, "bonus_ad"))
    }
}
