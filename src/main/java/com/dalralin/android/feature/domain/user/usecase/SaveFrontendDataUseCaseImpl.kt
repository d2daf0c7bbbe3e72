/*
 * Marks the signed-in user's profile with a confirm-email object, has UserAuth save frontend data
 * asynchronously, then suspends until the listener answers. It then reloads the profile
 * synchronously and wraps the outcome in a Result. Cancellation is rethrown so it still
 * propagates. Any other failure, including a missing profile, becomes Result.failure.
 */
package com.dalralin.android.feature.domain.user.usecase

import com.dalralin.android.ActionListener
import com.dalralin.android.UserAuth
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SaveFrontendDataUseCaseImpl @Inject constructor() : SaveFrontendDataUseCase {
    override suspend fun invoke(isConfirmEmailRewarded: Boolean): Result<Unit> {
        return try {
            val userProfile = UserAuth.get().userProfile
                ?: return Result.failure(exception = Exception("User profile is null"))

            userProfile.createConfirmEmailObject(isConfirmEmailRewarded)

            // Bridges the callback API into the coroutine. onSuccess resumes normally, while
            // onError resumes with an exception that the catch below turns into a failure; a null
            // message becomes "Unknown error".
            suspendCancellableCoroutine<Unit> { continuation ->
                UserAuth.get().saveFrontendDataJsonAsync(
                    object : ActionListener {
                        override fun onSuccess() {
                            continuation.resume(Unit)
                        }

                        override fun onError(msg: String?) {
                            continuation.resumeWithException(Exception(msg ?: "Unknown error"))
                        }
                    },
                )
            }

            // Runs only after a successful save, so the cached profile reflects what was just
            // stored.
            UserAuth.get().getUserProfileSync(false)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
