/*
 * Reads, writes and observes the stored last purchase time, in milliseconds.
 */
package com.dalralin.android.purchase.store

import kotlinx.coroutines.flow.Flow

interface PurchasePreferences {
    suspend fun getLastPurchaseTimeMillis(): Long
    suspend fun setLastPurchaseTimeMillis(value: Long)
    fun observeLastPurchaseTimeMillis(): Flow<Long>
}
