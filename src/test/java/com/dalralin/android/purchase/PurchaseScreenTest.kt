/*
 * Drives the old package list and the configured grid through the test billing double and the test
 * server. Each test picks how billing flows end, clicks a package, and then checks three places:
 * the coins on the server account, the server's credited purchases, and which purchases billing
 * still owns. A purchase that is still owned has not been consumed. Tests chain their order: the
 * flow's end state is set before the click, and the server's refusal is set before the click and
 * lifted before the retry.
 */
package com.dalralin.android.purchase

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The buy screen (old list, new grid): Play billing flow, server check, consume, balance. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PurchaseScreenTest {
    /**
     * Re-read on every use, like the other tests' store getters.
     */
    private val store get() = AppDriver.server.store()

    @Before
    fun setUp() {
        AppDriver.pointAppAtServer()
        // Clears billing state so owned purchases and flow outcomes do not carry over between
        // tests.
        TestBilling.reset()
    }

    @Test
    fun paidPackageIsCheckedByTheServerThenConsumedAndCredited() {
        val email = newAccount()
        storeLogin(email)
        // Makes every billing flow after this end as paid.
        TestBilling.endFlowsAs(Purchase.PurchaseState.PURCHASED)
        val screen = openPurchaseScreen()

        clickPackageRow(screen, "package_450")

        waitForDialog(R.string.purchase_paymentPassed_msg)
        assertEquals(450.0, coins(email), 0.0)
        // Exactly one credit record, so the purchase was credited once.
        assertEquals(1, credited(email).size)
        // Nothing owned is left, meaning the purchase was consumed.
        assertTrue(TestBilling.owned().isEmpty())
        assertTrue(AppDriver.waitFor { screen.findViewById<TextView>(R.id.tv_coins)!!.text == "450" })
    }

    @Test
    fun unpaidBuyOnTheConfiguredGridShowsThePaymentErrorAndGrantsNothing() {
        val email = newAccount()
        storeLogin(email)
        // Turns on the grid with two packages; the first has a gift of 20 and spans one column.
        splitTest("""{"new_purchase_screen":true,"purchase_config":"{\"purchases\":[{\"package\":\"package_200\",\"coins\":200,\"gift\":20,\"columns\":1},{\"package\":\"package_1150\",\"coins\":1150,\"hot\":true}]}"}""")
        val screen = openPurchaseScreen()
        val grid = screen.findViewById<RecyclerView>(R.id.rv_products)!!
        assertTrue(AppDriver.waitFor { AppDriver.texts(screen).containsAll(listOf(text(R.string.purchase_coinsAmount_msg, 200), "+20", "$3.69", "$16.99")) })
        assertEquals(2, grid.adapter!!.itemCount)

        // No flow outcome is set after the reset, and this buy ends in a payment error.
        grid.getChildAt(0).performClick()

        assertTrue(AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == text(R.string.purchase_paymentError_error) })
        // A fixed pause, so a late credit would still show up in the checks below.
        AppDriver.waitFor(1000) { false }
        assertEquals(0.0, coins(email), 0.0)
        assertTrue(TestBilling.owned().isEmpty() && credited(email).isEmpty())
    }

    @Test
    fun serverRefusalConsumesNothingAndTheRetryCreditsOnce() {
        val email = newAccount()
        storeLogin(email)
        // Makes the server refuse purchase checks, so the paid purchase cannot be verified.
        store.setPurchaseChecksRefused(true)
        TestBilling.endFlowsAs(Purchase.PurchaseState.PURCHASED)
        val screen = openPurchaseScreen()

        clickPackageRow(screen, "package_200")

        waitForDialog(R.string.purchase_cantVerify_error)
        // The refused purchase stays owned, so it has not been consumed and can be retried.
        assertEquals(1, TestBilling.owned().size)
        assertEquals(0.0, coins(email), 0.0)

        store.setPurchaseChecksRefused(false)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitForDialog(R.string.purchase_paymentPassed_msg)
        assertEquals(200.0, coins(email), 0.0)
        // After the retry the purchase is consumed and credited 200 coins once.
        assertTrue(TestBilling.owned().isEmpty())
    }

    @Test
    fun pendingPurchaseGetsNoCheckNoConsumeNoCredit() {
        val email = newAccount()
        storeLogin(email)
        TestBilling.endFlowsAs(Purchase.PurchaseState.PENDING)
        val screen = openPurchaseScreen()

        clickPackageRow(screen, "package_100")

        waitForDialog(R.string.purchase_pendingDialog_msg)
        AppDriver.waitFor(1000) { false }
        assertEquals(0.0, coins(email), 0.0)
        assertTrue(credited(email).isEmpty())
        // The pending purchase is still owned and still pending.
        assertEquals(Purchase.PurchaseState.PENDING, TestBilling.owned().single().purchaseState)
    }
}
