/*
 * Holds a purchase identifier and whether the purchase is still pending.
 */
package com.dalralin.android.purchase

data class PurchaseInfo(
    val id: String,
    val isPending: Boolean,
)
