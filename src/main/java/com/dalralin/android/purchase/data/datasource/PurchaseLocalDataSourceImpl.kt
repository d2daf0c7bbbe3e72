/*
 * Implements PurchaseLocalDataSource by passing each call unchanged to PurchasePreferences, so the
 * storage format, the defaults and the flow's emissions all come from there.
 */
package com.dalralin.android.purchase.data.datasource

import com.dalralin.android.purchase.store.PurchasePreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PurchaseLocalDataSourceImpl @Inject constructor(
    private val purchasePreferences: PurchasePreferences,
) : PurchaseLocalDataSource {

    override suspend fun getLastPurchaseTimeMillis(): Long {
        return purchasePreferences.getLastPurchaseTimeMillis()
    }

    override suspend fun setLastPurchaseTimeMillis(value: Long) {
        purchasePreferences.setLastPurchaseTimeMillis(value)
    }

    /**
     * Returns the preferences flow as it is; the caller decides when to collect it.
     */
    override fun observeLastPurchaseTimeMillis(): Flow<Long> {
        return purchasePreferences.observeLastPurchaseTimeMillis()
    }
}
