/*
 * Exposes the chat repository's message-send Flow unchanged, so the repository decides emission
 * timing, replay and threading.
 */
package com.dalralin.android.feature.domain.chat.usecase

import com.dalralin.android.feature.data.chat.repository.ChatRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveIsMessageSendUseCaseImpl @Inject constructor(
    private val chatRepository: ChatRepository,
) : ObserveIsMessageSendUseCase {

    override fun invoke(): Flow<Boolean> {
        return chatRepository.observeIsMessageSend()
    }
}
