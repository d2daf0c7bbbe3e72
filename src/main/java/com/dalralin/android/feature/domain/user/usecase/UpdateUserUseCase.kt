/*
 * Returns the user profile; callers that omit isForce get a forced reload.
 */
package com.dalralin.android.feature.domain.user.usecase

import com.dalralin.android.model.UserProfile

interface UpdateUserUseCase {
    suspend operator fun invoke(isForce: Boolean = true): Result<UserProfile>
}
