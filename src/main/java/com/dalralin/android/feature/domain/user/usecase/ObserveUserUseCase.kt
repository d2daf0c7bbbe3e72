/*
 * Streams the user's profile after reloading it; a failed reload fails the flow.
 */
package com.dalralin.android.feature.domain.user.usecase

import com.dalralin.android.model.UserProfile
import kotlinx.coroutines.flow.Flow

interface ObserveUserUseCase {
    operator fun invoke(isForce: Boolean = true): Flow<UserProfile>
}
