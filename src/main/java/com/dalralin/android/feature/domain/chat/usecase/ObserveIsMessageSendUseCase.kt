/*
 * Defines a Flow of Boolean message-send state for callers to collect.
 */
package com.dalralin.android.feature.domain.chat.usecase

import kotlinx.coroutines.flow.Flow

interface ObserveIsMessageSendUseCase {

    operator fun invoke(): Flow<Boolean>
}
