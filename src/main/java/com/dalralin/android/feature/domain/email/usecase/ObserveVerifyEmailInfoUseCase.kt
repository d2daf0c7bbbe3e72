/*
 * Exposes VerifyEmailInfo as a Flow that callers collect, with no suspend call needed.
 */
package com.dalralin.android.feature.domain.email.usecase

import com.dalralin.android.feature.domain.email.entity.VerifyEmailInfo
import kotlinx.coroutines.flow.Flow

interface ObserveVerifyEmailInfoUseCase {
    operator fun invoke(): Flow<VerifyEmailInfo>
}
