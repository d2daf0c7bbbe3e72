/*
 * Chat data access for the message-send flag, with writes returning a Result.
 */
package com.dalralin.android.feature.data.chat.repository

import kotlinx.coroutines.flow.Flow

interface ChatRepository {
    fun observeIsMessageSend(): Flow<Boolean>

    suspend fun isMessageSend(): Boolean

    suspend fun setMessageSend(value: Boolean): Result<Unit>
}
