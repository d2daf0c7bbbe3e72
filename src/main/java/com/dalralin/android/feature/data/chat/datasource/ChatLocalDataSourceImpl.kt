/*
 * Passes every call straight through to ChatPreferences, so the flag's default, storage and change
 * notifications all come from there. It adds no caching and no error handling, and any exception
 * from the store reaches the caller.
 */
package com.dalralin.android.feature.data.chat.datasource

import com.dalralin.android.feature.data.chat.store.ChatPreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ChatLocalDataSourceImpl @Inject constructor(
    private val chatPreferences: ChatPreferences
) : ChatLocalDataSource {
    override fun observeIsMessageSend(): Flow<Boolean> {
        return chatPreferences.observeIsMessageSend()
    }

    override suspend fun isMessageSend(): Boolean {
        return chatPreferences.getIsMessageSend()
    }

    override suspend fun setMessageSend(value: Boolean) {
        chatPreferences.setMessageSend(value)
    }
}
