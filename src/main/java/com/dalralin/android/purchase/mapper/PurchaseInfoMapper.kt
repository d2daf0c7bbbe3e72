/*
 * Maps billing purchases to PurchaseInfo by first product id and a pending flag, dropping
 * purchases without products.
 */
package com.dalralin.android.purchase.mapper

import com.android.billingclient.api.Purchase
import com.dalralin.android.purchase.PurchaseInfo

fun List<Purchase>.toDomain(): List<PurchaseInfo> = this.mapNotNull { it.toDomain() }

fun Purchase.toDomain(): PurchaseInfo? =
    products.firstOrNull()?.let {
        PurchaseInfo(
            it,
            purchaseState == Purchase.PurchaseState.PENDING,
        )
    }
