/*
 * Streams the frontend custom config; force asks for a fresh load when collection starts.
 */
package com.dalralin.android.feature.domain.config.usecase

import com.dalralin.android.feature.data.config.api.model.FrontendParamsResponse
import kotlinx.coroutines.flow.Flow

interface ObserveCustomConfigUseCase {
    operator fun invoke(force: Boolean = false): Flow<FrontendParamsResponse>
}
