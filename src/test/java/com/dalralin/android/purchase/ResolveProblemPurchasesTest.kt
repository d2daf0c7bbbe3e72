/*
 * Gives billing two purchases before the app starts, one paid and one pending, then checks what
 * the app does with them after a plain start. The paid one must be verified, consumed and credited
 * once. The pending one must stay owned and uncredited.
 */
package com.dalralin.android.purchase

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.TestBilling
import com.dalralin.android.AppDriver
import com.dalralin.android.SplashActivity
import com.dalralin.android.newAccount
import com.dalralin.android.storeLogin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Purchases left owned by an earlier run are checked, consumed and credited after the next start. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ResolveProblemPurchasesTest {
    @Before
    fun setUp() {
        AppDriver.pointAppAtServer()
        // Clears owned purchases from other tests, so only the two set below exist.
        TestBilling.reset()
    }

    @Test
    fun ownedPaidPurchaseIsResolvedFromTheStartAndPendingOneIsLeft() {
        val email = newAccount()
        TestBilling.own("package_1150", Purchase.PurchaseState.PURCHASED)
        TestBilling.own("package_200", Purchase.PurchaseState.PENDING)
        storeLogin(email)   // the application starts here
        AppDriver.launch(SplashActivity.getStartIntent(AppDriver.app()))

        // Up to 30 s for the paid purchase to be consumed, leaving only one owned.
        assertTrue(AppDriver.waitFor(30000) { TestBilling.owned().size == 1 })
        assertEquals(1150.0, coins(email), 0.0)
        assertEquals(Purchase.PurchaseState.PENDING, TestBilling.owned().single().purchaseState)
        // Only the paid package reached the server's credits.
        assertEquals(listOf("package_1150"), credited(email).map { it["sku"] })
    }
}
