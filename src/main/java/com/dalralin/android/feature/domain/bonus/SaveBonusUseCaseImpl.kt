/*
 * Saves a bonus through BonusHelper and turns its boolean outcome into a Result: true gives
 * success, and false or any thrown exception gives failure.
 */
package com.dalralin.android.feature.domain.bonus

import com.dalralin.android.bonus.BonusHelper
import com.dalralin.android.feature.domain.bonus.entity.BonusType
import javax.inject.Inject

class SaveBonusUseCaseImpl @Inject constructor() : SaveBonusUseCase {

    override suspend fun invoke(bonusType: BonusType, amount: Int): Result<Unit> {
        return runCatching {
            val result = BonusHelper.saveBonusesSync(bonusType.code, amount)

            // A false return becomes an IllegalArgumentException, which runCatching turns into
            // Result.failure instead of letting it escape.
            if (!result) throw IllegalArgumentException("Could not save bonus")
        }
    }
}
