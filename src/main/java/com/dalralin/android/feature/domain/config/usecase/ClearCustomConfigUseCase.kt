/*
 * Defines clearing the custom config, with failure reported in the Result instead of being thrown.
 */
package com.dalralin.android.feature.domain.config.usecase

interface ClearCustomConfigUseCase {

    suspend operator fun invoke(): Result<Unit>
}
