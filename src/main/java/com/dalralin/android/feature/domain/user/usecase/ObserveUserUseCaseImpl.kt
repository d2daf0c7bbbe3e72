/*
 * Streams the user's profile and runs an update first, on each collection; getOrThrow rethrows a
 * failed update, so the flow fails before any profile is emitted.
 */
package com.dalralin.android.feature.domain.user.usecase

import com.dalralin.android.UserAuth
import com.dalralin.android.model.UserProfile
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

internal class ObserveUserUseCaseImpl @Inject constructor(
    private val updateUserUseCase: UpdateUserUseCase,
) : ObserveUserUseCase {

    override fun invoke(isForce: Boolean): Flow<UserProfile> =
        UserAuth.get().observeUserProfile().onStart {
            updateUserUseCase(isForce).getOrThrow()
        }
}
