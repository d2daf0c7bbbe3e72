/*
 * Defines saving a bonus of a given type and amount, with the outcome reported as a Result.
 */
package com.dalralin.android.feature.domain.bonus

import com.dalralin.android.feature.domain.bonus.entity.BonusType

interface SaveBonusUseCase {

    suspend operator fun invoke(bonusType: BonusType, amount: Int): Result<Unit>
}
