package callbacks

import android.os.Handler
import android.os.Looper
import app.brivofen.BrivoFenFragment
import com.dalralin.android.R
import common.BaseDialog
import org.json.JSONObject

/**
 * Answer of a hot-or-not vote (requests.VoteRequest). Kind 16: when the like was mutual
 * ("isMutual"), the screen shows the match, whose button opens the chat with that user.
 */
class VoteCallback(@JvmField val fragment: BrivoFenFragment, @JvmField val kind: Int) {

    /** Called on the vote thread; answer is null when the request failed. */
    fun onVoted(answer: JSONObject?) {
        if (answer == null || !answer.optBoolean("isMutual")) return
        val publicId = answer.optString("publicId")
        val name = answer.optString("name")
        Handler(Looper.getMainLooper()).post {
            if (!fragment.isAdded || fragment.isStateSaved) return@post
            val activity = fragment.requireActivity()
            val dialog = BaseDialog.newInstance(
                activity.getString(R.string.brivofen_match_title),
                activity.getString(R.string.brivofen_match_msg, name),
                activity.getString(R.string.brivofen_match_button),
                null
            )
            // Kept in the arguments, so a dialog restored after recreation still knows the chat.
            dialog.requireArguments().putString("publicId", publicId)
            dialog.action = fragment.openMatchedChat(dialog)
            fragment.dialog = dialog
            dialog.show(fragment.childFragmentManager, "brivofenMatch")
        }
    }
}
