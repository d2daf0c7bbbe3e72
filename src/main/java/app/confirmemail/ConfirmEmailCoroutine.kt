/*
 * Runs the email-change confirmation as a suspend block. It changes the email, syncs analytics,
 * files two reports, resets the confirm-email timer mediator and dispatches EmailChanged.
 */
package app.confirmemail

import data.AppScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConfirmEmailCoroutine(
    val viewModel: ConfirmEmailViewModel,
    val request: ConfirmDeviceRequest,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // getOrThrow stops the sequence on failure, so every later step runs only after the change
        // succeeds.
        viewModel.authRepository.changeEmail(request.newEmail, viewModel.userId).getOrThrow()
        viewModel.analytics.sync(true).getOrThrow()
        // The reports launch on AppScope rather than the passed scope, so they are not tied to the
        // caller's cancellation.
        AppScope.launch(block = EmailChangedReport(2, null))
        viewModel.confirmEmailTimeMediator.reset()
        AppScope.launch(block = EmailConfirmedReport(2, null))
        viewModel.dataSource.invoke(EmailChanged)
    }
}
