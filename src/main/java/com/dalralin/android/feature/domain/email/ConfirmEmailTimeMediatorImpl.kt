/*
 * Keeps the confirm-email end time in a StateFlow, stores it through EmailRepository and turns
 * each end time into a timer flow. Each observer first loads the stored end time. Starting the
 * timer stores a new end time and pushes it to every observer.
 */
package com.dalralin.android.feature.domain.email

import com.dalralin.android.feature.data.email.repository.EmailRepository
import com.dalralin.android.utils.TimerFactory
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart

internal class ConfirmEmailTimeMediatorImpl @Inject constructor(
    private val emailRepository: EmailRepository,
) : ConfirmEmailTimeMediator {

    private val confirmEmailEndTimeMillis = MutableStateFlow(0L)

    override fun observeConfirmEmailTimeMillis(): Flow<Long> {
        // flatMapLatest cancels the timer built for the previous end time whenever a new one
        // arrives.
        return confirmEmailEndTimeMillis
            .flatMapLatest { time ->
                TimerFactory.createDownToTimer(endTimeMillis = time)
            }
            .onStart {
                // Runs before upstream collection, so the stored end time replaces the initial 0L
                // before the first timer is built.
                confirmEmailEndTimeMillis.emit(emailRepository.getConfirmEmailEndTimeMillis())
            }
    }

    override suspend fun startConfirmEmailTimer() {
        // Example: a current time of 1,000,000 gives an end time of 1,300,000, which is 5 × 60,000
        // ms later.
        val endTimeMillis = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(CONFIRM_EMAIL_MINUTE)
        // Stored before it is emitted, so an observer that starts in between reads the same value.
        emailRepository.setConfirmEmailEndTimeMillis(endTimeMillis)
        confirmEmailEndTimeMillis.emit(endTimeMillis)
    }

    private companion object {
        // Length of the confirm-email countdown, in minutes
        const val CONFIRM_EMAIL_MINUTE = 5L
    }
}
