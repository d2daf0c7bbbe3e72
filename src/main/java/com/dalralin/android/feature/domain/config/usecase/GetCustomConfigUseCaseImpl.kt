/*
 * Fetches the frontend config from CustomConfigRepository, passing force through, and never fails:
 * a failed Result is replaced by a default FrontendParamsResponse.
 */
package com.dalralin.android.feature.domain.config.usecase

import com.dalralin.android.feature.data.config.api.model.FrontendParamsResponse
import com.dalralin.android.feature.data.config.repository.CustomConfigRepository
import javax.inject.Inject

class GetCustomConfigUseCaseImpl @Inject constructor(
    private val customConfigRepository: CustomConfigRepository,
) : GetCustomConfigUseCase {

    override suspend fun invoke(force: Boolean): FrontendParamsResponse {
        val default = FrontendParamsResponse()

        // When getConfigs fails, the caller gets FrontendParamsResponse() and cannot tell it apart
        // from a real config; the default is built even on success.
        return customConfigRepository.getConfigs(force).getOrDefault(default)
    }
}
