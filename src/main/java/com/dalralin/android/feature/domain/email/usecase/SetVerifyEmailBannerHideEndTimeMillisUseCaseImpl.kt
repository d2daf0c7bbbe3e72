/*
 * Injected implementation that hands the value straight to EmailRepository, with no checks or
 * conversion.
 */
package com.dalralin.android.feature.domain.email.usecase

import com.dalralin.android.feature.data.email.repository.EmailRepository
import javax.inject.Inject

class SetVerifyEmailBannerHideEndTimeMillisUseCaseImpl @Inject constructor(
    private val emailRepository: EmailRepository,
) : SetVerifyEmailBannerHideEndTimeMillisUseCase {
    override suspend fun invoke(value: Long): Result<Unit> {
        // The repository's Result, including any failure, is returned to the caller as is.
        return emailRepository.setVerifyEmailBannerHideEndTimeMillis(value = value)
    }
}
