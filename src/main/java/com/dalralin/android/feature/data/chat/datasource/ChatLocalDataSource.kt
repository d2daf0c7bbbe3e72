/*
 * Local storage contract for the chat's message-send flag: observe it, read it once, or write it.
 */
package com.dalralin.android.feature.data.chat.datasource

import kotlinx.coroutines.flow.Flow

interface ChatLocalDataSource {
    fun observeIsMessageSend(): Flow<Boolean>

    suspend fun isMessageSend(): Boolean

    suspend fun setMessageSend(value: Boolean)
}
