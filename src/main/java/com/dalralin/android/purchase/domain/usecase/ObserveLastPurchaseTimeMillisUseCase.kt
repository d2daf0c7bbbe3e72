/*
 * Contract for a stream of last-purchase times in milliseconds.
 */
package com.dalralin.android.purchase.domain.usecase

import kotlinx.coroutines.flow.Flow

interface ObserveLastPurchaseTimeMillisUseCase {
    operator fun invoke(): Flow<Long>
}
