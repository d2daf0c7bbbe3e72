/*
 * Contract for saving frontend data that reports failure through its Result rather than by
 * throwing.
 */
package com.dalralin.android.feature.domain.user.usecase

interface SaveFrontendDataUseCase {

    suspend operator fun invoke(isConfirmEmailRewarded: Boolean): Result<Unit>
}
