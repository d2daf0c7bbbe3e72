/*
 * Delegates clearing to CustomConfigRepository and returns its Result unchanged, so any failure
 * reaches the caller as Result.failure.
 */
package com.dalralin.android.feature.domain.config.usecase

import com.dalralin.android.feature.data.config.repository.CustomConfigRepository
import javax.inject.Inject

class ClearCustomConfigUseCaseImpl @Inject constructor(
    private val customConfigRepository: CustomConfigRepository,
) : ClearCustomConfigUseCase {

    override suspend fun invoke(): Result<Unit> {
        return customConfigRepository.clear()
    }
}
