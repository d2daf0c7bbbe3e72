/*
 * Fills one recycled notification row from its event. A missing profile or image shows the default
 * profile icon, and a missing profile leaves the name blank.
 */
package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalralin.android.R
import model.PopupEvent

/**
 * One in-app notification: the sender's photo and name, what happened, and a close button.
 */
class PopupHost(view: View, @JvmField val owner: RecyclerView) : RecyclerView.ViewHolder(view) {
    private val photo: ImageView = view.findViewById(R.id.iv_popupPhoto)!!
    private val name: TextView = view.findViewById(R.id.tv_popupName)!!
    private val text: TextView = view.findViewById(R.id.tv_popupText)!!
    private val close: View = view.findViewById(R.id.btn_popupClose)!!

    fun bind(item: PopupEvent) {
        val event = item.event
        val profile = event.eventProfile
        val image = profile?.image
        if (image != null) photo.setImageBitmap(image) else photo.setImageResource(R.drawable.ic_profile)
        name.text = profile?.userName
        val context = itemView.context
        // Any tag besides like, visit and message gives null, which leaves the text empty.
        text.text = when (event.tag) {
            "like" -> context.getString(if (event.isMutual) R.string.notification_mutualLike_msg else R.string.notification_likeProfile_msg)
            "visit" -> context.getString(R.string.notification_viewProfile_msg)
            "message" -> event.getHumanMessageText(context)
            else -> null
        }
        // Both listeners are replaced on each bind, so a reused row acts on its current item.
        itemView.setOnClickListener(PopupClickListener(this, item, 1))
        close.setOnClickListener(PopupClickListener(this, item, 0))
    }
}
