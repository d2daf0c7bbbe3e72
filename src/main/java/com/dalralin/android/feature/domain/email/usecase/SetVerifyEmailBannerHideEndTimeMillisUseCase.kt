/*
 * Suspending contract that stores a Long value and reports the outcome as a Result.
 */
package com.dalralin.android.feature.domain.email.usecase

interface SetVerifyEmailBannerHideEndTimeMillisUseCase {
    suspend operator fun invoke(value: Long): Result<Unit>
}
