/*
 * Defines fetching the frontend config; force bypasses the cache. It never fails: a failed fetch
 * yields a default response.
 */
package com.dalralin.android.feature.domain.config.usecase

import com.dalralin.android.feature.data.config.api.model.FrontendParamsResponse

interface GetCustomConfigUseCase {
    suspend operator fun invoke(force: Boolean = false): FrontendParamsResponse
}
