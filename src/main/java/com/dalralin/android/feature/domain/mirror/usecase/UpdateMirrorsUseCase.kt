/*
 * Contract for refreshing the mirror list, reporting only success or failure.
 */
package com.dalralin.android.feature.domain.mirror.usecase

interface UpdateMirrorsUseCase {
    suspend operator fun invoke(): Result<Unit>
}
