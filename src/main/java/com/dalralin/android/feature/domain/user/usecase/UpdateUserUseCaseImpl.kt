/*
 * Returns the current user profile, reloading it synchronously through UserAuth when forced or
 * when no profile is cached yet.
 */
package com.dalralin.android.feature.domain.user.usecase

import com.dalralin.android.UserAuth
import com.dalralin.android.model.UserProfile
import java.util.concurrent.CancellationException
import javax.inject.Inject

internal class UpdateUserUseCaseImpl @Inject constructor() : UpdateUserUseCase {
    override suspend fun invoke(isForce: Boolean): Result<UserProfile> {
        return try {
            val userAuth = UserAuth.get()
            // With isForce false and a cached profile, the cached one is returned without a
            // reload.
            val isUpdated = isForce || userAuth.userProfile == null

            if (isUpdated) {
                userAuth.getUserProfileSync(false)
            }

            // requireNotNull throws if the reload left the profile null, and the catch below
            // returns that as a failure.
            Result.success(requireNotNull(userAuth.userProfile))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
