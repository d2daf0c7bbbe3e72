/*
 * Declares a suspendable action that hides the verify-email banner and reports success or failure.
 */
package com.dalralin.android.feature.domain.email.usecase

interface HideVerifyEmailBannerUseCase {
    suspend operator fun invoke(): Result<Unit>
}
