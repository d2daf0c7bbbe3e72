/*
 * Streams the user's profile after reloading it; a failed reload is ignored.
 */
package com.dalralin.android.feature.domain.user.usecase

import com.dalralin.android.model.UserProfile
import kotlinx.coroutines.flow.Flow

interface ObserveUserSafetyUseCase {
    operator fun invoke(isForce: Boolean = true): Flow<UserProfile>
}
