/*
 * Delegates everything to ChatLocalDataSource. Only the write wraps failures into a Result; reads
 * and observation let exceptions propagate unchanged.
 */
package com.dalralin.android.feature.data.chat.repository

import com.dalralin.android.feature.data.chat.datasource.ChatLocalDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ChatRepositoryImpl @Inject constructor(
    private val chatLocalDataSource: ChatLocalDataSource
) : ChatRepository {
    override fun observeIsMessageSend(): Flow<Boolean> {
        return chatLocalDataSource.observeIsMessageSend()
    }

    override suspend fun isMessageSend(): Boolean {
        return chatLocalDataSource.isMessageSend()
    }

    override suspend fun setMessageSend(value: Boolean): Result<Unit> {
        // Any exception thrown by the write becomes Result.failure instead of being thrown.
        return runCatching {
            chatLocalDataSource.setMessageSend(value)
        }
    }
}
