/*
 * Persistent store contract for the chat message-send boolean flag.
 */
package com.dalralin.android.feature.data.chat.store

import kotlinx.coroutines.flow.Flow

interface ChatPreferences {
    fun observeIsMessageSend(): Flow<Boolean>

    suspend fun getIsMessageSend(): Boolean

    suspend fun setMessageSend(value: Boolean)
}
