/*
 * Hides the verify-email banner until a future time. It reads the cooldown hours from the custom
 * config, falls back to a default when none is set, and stores the current time plus that span
 * through the repository. Config or repository failures become a failed Result, while cancellation
 * is rethrown.
 */
package com.dalralin.android.feature.domain.email.usecase

import com.dalralin.android.feature.data.email.repository.EmailRepository
import com.dalralin.android.feature.domain.config.usecase.GetCustomConfigUseCase
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class HideVerifyEmailBannerUseCaseImpl @Inject constructor(
    private val emailRepository: EmailRepository,
    private val getCustomConfigUseCase: GetCustomConfigUseCase,
) : HideVerifyEmailBannerUseCase {

    private companion object {
        /** Default cooldown (hours) when config does not provide one. */
        const val HIDE_BANNER_DURATION_HOURS = 12L
    }

    override suspend fun invoke(): Result<Unit> {
        return try {
            val customConfig = getCustomConfigUseCase.invoke()
            // A null motivatedVerification or cooldownHours uses the default, so 12 hours adds
            // 43,200,000 ms.
            val cooldownHours = customConfig.frontParams.motivatedVerification?.cooldownHours
                ?: HIDE_BANNER_DURATION_HOURS
            // getOrThrow sends a failed repository Result into the catch below.
            emailRepository.setVerifyEmailBannerHideEndTimeMillis(
                value = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(cooldownHours),
            ).getOrThrow()
            Result.success(Unit)
        } catch (e: CancellationException) {
            // Cancellation must propagate to the calling coroutine
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
