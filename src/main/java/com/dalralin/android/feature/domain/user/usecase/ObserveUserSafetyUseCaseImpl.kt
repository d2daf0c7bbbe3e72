/*
 * Streams the user's profile and runs an update first, on each collection; the update's Result is
 * ignored, so a failed update does not stop the profile stream.
 */
package com.dalralin.android.feature.domain.user.usecase

import com.dalralin.android.UserAuth
import com.dalralin.android.model.UserProfile
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

internal class ObserveUserSafetyUseCaseImpl @Inject constructor(
    private val updateUserUseCase: UpdateUserUseCase,
) : ObserveUserSafetyUseCase {

    override fun invoke(isForce: Boolean): Flow<UserProfile> =
        UserAuth.get().observeUserProfile().onStart { updateUserUseCase(isForce) }
}
