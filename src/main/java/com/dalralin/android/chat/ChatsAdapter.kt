/*
 * Rows of the chats list: the other user's photo, name, online dot, last message and the number
 * of unread messages. A tap hands the chat to onChatClicked.
 */
package com.dalralin.android.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalralin.android.R
import com.dalralin.android.model.InterlocutorProfile

/**
 * setItems keeps the list it is handed, without copying it, and redraws every row. The only
 * per-row refresh is notifyProfileChanged, which finds the row by indexOf, so it relies on the
 * profile comparing equal to the one in that list.
 */
class ChatsAdapter(
    private val onChatClicked: (InterlocutorProfile) -> Unit
) : RecyclerView.Adapter<ChatsAdapter.ChatHolder>() {

    /**
     * Starts empty, so the list shows no rows until the first setItems call.
     */
    private var items: List<InterlocutorProfile> = emptyList()

    fun setItems(profiles: List<InterlocutorProfile>) {
        items = profiles
        // A full redraw rather than a diff, because the new list may differ from the old one in
        // both order and length.
        notifyDataSetChanged()
    }

    /** Redraws the row of this chat, e.g. once its photo has loaded. */
    fun notifyProfileChanged(profile: InterlocutorProfile) {
        val position = items.indexOf(profile)
        // indexOf returns -1 for a profile that is not in the current list, for example one that
        // the favorites filter has removed. Nothing is redrawn then.
        if (position >= 0) notifyItemChanged(position)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChatHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_interlocutor, parent, false)
    )

    /**
     * position is always below items.size, because getItemCount reports that size.
     */
    override fun onBindViewHolder(holder: ChatHolder, position: Int) = holder.bind(items[position])

    inner class ChatHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivAvatar: ImageView = ViewCompat.requireViewById(itemView, R.id.iv_avatar)
        private val ivOnline: ImageView = ViewCompat.requireViewById(itemView, R.id.iv_online)
        private val tvName: TextView = ViewCompat.requireViewById(itemView, R.id.tv_name)
        private val tvMessage: TextView = ViewCompat.requireViewById(itemView, R.id.tv_message)
        private val tvUnread: TextView = ViewCompat.requireViewById(itemView, R.id.tv_unread)

        fun bind(profile: InterlocutorProfile) {
            val image = profile.image
            if (image != null) {
                ivAvatar.setImageBitmap(image)
            } else {
                // With no bitmap loaded, a placeholder is picked by genderId. The value 2 gets
                // ic_profile, and any other value, including 0, gets ic_profile_man.
                ivAvatar.setImageResource(if (profile.genderId == 2) R.drawable.ic_profile else R.drawable.ic_profile_man)
            }
            ivOnline.visibility = if (profile.isOnline) View.VISIBLE else View.GONE
            tvName.text = profile.userName

            val last = profile.lastMessage
            // The order of checks matters. A photo message shows the photo label even when it was
            // sent by the user. An outgoing text goes into the outMessage format. No last message
            // sets an empty string, so a recycled row does not keep another chat's preview.
            tvMessage.text = when {
                last == null -> ""
                last.isImageMessage -> itemView.context.getString(R.string.chats_photo_msg)
                last.isOut -> itemView.context.getString(R.string.chats_outMessage_format, last.text)
                else -> last.text
            }

            val unread = profile.unreadCount
            // The text is set even when the count is 0, but the badge is hidden then. For example,
            // 3 unread messages show a visible "3".
            tvUnread.visibility = if (unread > 0) View.VISIBLE else View.GONE
            tvUnread.text = unread.toString()

            // The listener is set on every bind, so a recycled row calls back with the profile it
            // now shows, not the one it showed before.
            itemView.setOnClickListener { onChatClicked(profile) }
        }
    }
}
