package chat

import com.dalralin.android.chat.ChatManager
import com.dalralin.android.main.MainActivity
import com.dalralin.android.model.Message
import java.util.ArrayList

/**
 * The main screen's listener for sent and resent messages of every chat: a message that went
 * through is a moment to ask for a rating (the rating gate counts messages since the last
 * purchase).
 */
class PrefsListener(private val activity: MainActivity) : ChatManager.InterlocutorListener {
    override fun getChatId(): String? = null

    override fun onEvent(type: Int, result: Int, messages: ArrayList<Message>?) {
        if (result == ChatManager.InterlocutorListener.RESULT_OK) {
            activity.runOnUiThread { activity.startRatingFlowIfNecessary("message", false) }
        }
    }
}
