/*
 * Returns the repository's config Flow for the given force flag without mapping or error handling,
 * so any exception the Flow throws reaches the collector.
 */
package com.dalralin.android.feature.domain.config.usecase

import com.dalralin.android.feature.data.config.api.model.FrontendParamsResponse
import com.dalralin.android.feature.data.config.repository.CustomConfigRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveCustomConfigUseCaseImpl @Inject constructor(
    private val customConfigRepository: CustomConfigRepository,
) : ObserveCustomConfigUseCase {

    override fun invoke(force: Boolean): Flow<FrontendParamsResponse> {
        return customConfigRepository.observeConfigs(force)
    }
}
