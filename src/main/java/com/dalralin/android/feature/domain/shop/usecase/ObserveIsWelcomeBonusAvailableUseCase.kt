/*
 * Declares a stream saying whether the welcome bonus can be offered.
 */
package com.dalralin.android.feature.domain.shop.usecase

import kotlinx.coroutines.flow.Flow

interface ObserveIsWelcomeBonusAvailableUseCase {

    operator fun invoke(): Flow<Boolean>
}
