/*
 * Records in ChatRepository, on a background coroutine, that the user has sent a message once any
 * interlocutor's history holds an outgoing one.
 */
package com.dalralin.android.chat

import com.dalralin.android.Scopes
import com.dalralin.android.feature.data.chat.repository.ChatRepository
import com.dalralin.android.model.InterlocutorProfile
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

object ChatManagerHelper {

    @JvmStatic
    fun updateSendMessageAsync(
        repository: ChatRepository?,
        interlocutorMap: ConcurrentHashMap<String, InterlocutorProfile>
    ) {
        // A null repository makes the call a no-op.
        if (repository == null) { return }
        // Fire-and-forget: errors are swallowed, and this code only ever sets the flag to true.
        Scopes.io().launch {
            kotlin.runCatching {
                if (!repository.isMessageSend()) {
                    for (profile in interlocutorMap.values) {
                        val msgs = profile.messagesList ?: continue
                        if (msgs.any { it?.isOut == true }) {
                            repository.setMessageSend(true)
                            break
                        }
                    }
                }
            }
        }

    }
}
