package app.notifications

import kotlinx.coroutines.CoroutineScope

internal class VerifyEmailCollectJob(private val viewModel: NotificationsViewModel) :
    suspend (CoroutineScope) -> Unit {

    /**
     * Launched on IO when a refresh is requested. A failed refresh becomes a thrown exception.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Rethrows the failure carried by the returned Result
        viewModel.repository.refresh().getOrThrow()
    }
}
