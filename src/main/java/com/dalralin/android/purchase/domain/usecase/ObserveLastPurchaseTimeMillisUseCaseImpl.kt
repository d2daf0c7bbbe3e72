/*
 * Returns the repository's last-purchase-time flow unchanged, with no mapping, filtering or
 * caching of its own.
 */
package com.dalralin.android.purchase.domain.usecase

import com.dalralin.android.purchase.new_way.PurchaseRepo

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class ObserveLastPurchaseTimeMillisUseCaseImpl @Inject constructor(
    private val purchaseRepo: PurchaseRepo,
) : ObserveLastPurchaseTimeMillisUseCase {
    override fun invoke(): Flow<Long> =
        purchaseRepo.observeLastPurchaseTimeMillis()
}
