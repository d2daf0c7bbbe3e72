/*
 * Declares a stream of confirm-email time values and a suspend call that restarts that timer.
 */
package com.dalralin.android.feature.domain.email

import kotlinx.coroutines.flow.Flow

interface ConfirmEmailTimeMediator {

    fun observeConfirmEmailTimeMillis(): Flow<Long>

    suspend fun startConfirmEmailTimer()
}
