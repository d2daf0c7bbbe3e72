/*
 * Pairs a billing result with the purchases it reported, which may be null.
 */
package com.dalralin.android.purchase.new_way

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

data class UpdatedPurchase(
    val billingResult: BillingResult,
    val purchases: List<Purchase>?,
)
