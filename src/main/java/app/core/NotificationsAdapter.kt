package app.core

import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalralin.android.R
import com.dalralin.android.main.MainActivity
import model.PopupEvent

/**
 * The in-app notification list of the main screen: new events are appended at the end, at most
 * max_bottom_notifications_amount are kept, and each expires ten seconds after it was added
 * unless the list is paused. Taps go to PopupClickListener, which reaches the activity through
 * listener.
 */
class NotificationsAdapter : RecyclerView.Adapter<PopupHost>() {
    @JvmField
    var items: ArrayList<PopupEvent> = ArrayList()

    @JvmField
    var handler: Handler? = null

    @JvmField
    var isPaused = false

    @JvmField
    var listener: MainActivity? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopupHost {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_popup_event, parent, false)
        return PopupHost(view, parent as RecyclerView)
    }

    override fun onBindViewHolder(holder: PopupHost, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun addItem(event: PopupEvent) {
        // The oldest notifications make room, so at most the configured amount is shown.
        while (items.isNotEmpty() && items.size >= RemoteSettings.maxBottomNotificationsAmount) {
            dismissAt(0)
        }
        event.pushedTime = System.currentTimeMillis()
        items.add(event)
        notifyItemInserted(items.size - 1)
        // Each added item schedules one check ten seconds later, which removes the head of the
        // list once it is at least that old.
        handler?.postDelayed({
            if (!isPaused && items.isNotEmpty() && System.currentTimeMillis() - items[0].pushedTime >= 10000L) {
                dismissAt(0)
            }
        }, 10000L)
    }

    fun dismissAt(position: Int) {
        // Out-of-range positions, including -1, are ignored.
        if (position >= 0 && position < items.size) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }
}
