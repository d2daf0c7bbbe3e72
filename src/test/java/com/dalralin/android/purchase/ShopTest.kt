package com.dalralin.android.purchase

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.TestBilling
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.newAccount
import com.dalralin.android.storeLogin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The coin shop (Compose), shown on the purchase screen when the front params turn it on. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ShopTest {
    private val store get() = AppDriver.server.store()

    @Before
    fun setUp() {
        AppDriver.pointAppAtServer()
        TestBilling.reset()
    }

    @Test
    fun shopOffersBannerWelcomeBonusAndPackagesAndSellsThroughTheServerCheck() {
        store.setFrontParams(
            """{"android_alt_shop":true,"android_welcome_bonus":{"is_enabled":true,"time_after_login_minutes":0},
               "shop_reward":30,"shop_with_ad_countries":["US"]}"""
        )
        val email = newAccount()
        store.setBalance(email, 0.0, 100.0)
        storeLogin(email)
        splitTest("""{"purchase_config_new":"[{\"package_id\":\"package_450\",\"coins\":450},{\"package_id\":\"package_1150\",\"coins\":1150}]"}""")
        val screen = openPurchaseScreen()
        val coins = { n: Int -> text(R.string.purchase_coinsAmount_msg, n) }
        assertTrue("${composeTexts(screen)}", AppDriver.waitFor(15000) {
            composeTexts(screen).containsAll(listOf(text(R.string.shop_banner_button), coins(200), "$1.99", coins(450), "$7.89"))
        })

        // The rewarded-ad banner: the ad counts as watched, the server pays the shop reward.
        clickCompose(screen, text(R.string.shop_banner_button))
        assertTrue(AppDriver.waitFor { coins(email) == 30.0 })

        // Unpaid, the welcome-bonus package grants nothing.
        clickCompose(screen, coins(200))
        AppDriver.waitFor(1500) { false }
        assertEquals(30.0, coins(email), 0.0)

        // Paid, it is checked with the server, consumed and credited.
        TestBilling.endFlowsAs(Purchase.PurchaseState.PURCHASED)
        clickCompose(screen, coins(200))
        waitForDialog(R.string.purchase_paymentPassed_msg)
        assertEquals(230.0, coins(email), 0.0)
        assertTrue(TestBilling.owned().isEmpty())
    }
}
