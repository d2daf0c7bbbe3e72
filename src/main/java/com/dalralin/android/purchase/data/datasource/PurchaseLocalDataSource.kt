/*
 * Reads, writes and observes the stored time of the last purchase, in milliseconds.
 */
package com.dalralin.android.purchase.data.datasource

import kotlinx.coroutines.flow.Flow

interface PurchaseLocalDataSource {
    suspend fun getLastPurchaseTimeMillis(): Long
    suspend fun setLastPurchaseTimeMillis(value: Long)
    fun observeLastPurchaseTimeMillis(): Flow<Long>
}
