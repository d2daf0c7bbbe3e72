/*
 * Handles taps on one popup row: kind 0 is the close button, and any other kind is a tap on the
 * item itself. Both paths look up the listener through the host's NotificationsAdapter, remove the
 * event's row, and then register a user action with the application. The item path also opens a
 * section chosen from the event type.
 */
package app.core

import android.view.View
import com.dalralin.android.CuApplication
import com.dalralin.android.analytic.FbManager
import model.PopupEvent

internal class PopupClickListener(private val popupHost: PopupHost, private val event: PopupEvent, private val kind: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // When there is no listener, nothing is dismissed, but the user action is still
                // registered.
                val callback = (popupHost.owner.adapter as NotificationsAdapter).listener
                if (callback != null) {
                    FbManager.logEvent("popup_closeBtn_clicked")
                    val activity = callback
                    val adapter = activity.notificationsAdapter!!
                    // The position is looked up from the event at click time rather than stored at
                    // bind time, so earlier dismissals that shifted rows don't remove the wrong
                    // one.
                    val actualIndex = adapter.items.indexOf(event)
                    val adapter2 = activity.notificationsAdapter!!
                    adapter2.dismissAt(actualIndex)
                }
                CuApplication.get().registerUserAction()
            }
            else -> {
                val callback = (popupHost.owner.adapter as NotificationsAdapter).listener
                if (callback != null) {
                    FbManager.logEvent("popup_item_clicked")
                    val activity = callback
                    val adapter = activity.notificationsAdapter!!
                    val actualIndex = adapter.items.indexOf(event)
                    val adapter2 = activity.notificationsAdapter!!
                    adapter2.dismissAt(actualIndex)
                    val type = event.eventType
                    if (type != null) {
                        // "message" opens section 10, and "visit" or "like" open section 6, each
                        // passing the payload; any other type, or none, only dismisses the row.
                        when (type) {
                            "message" -> activity.selectSection(10, event.payload)
                            "visit" -> activity.selectSection(6, event.payload)
                            "like" -> activity.selectSection(6, event.payload)
                        }
                    }
                }
                // The user action is registered whether or not a listener was present.
                CuApplication.get().registerUserAction()
            }
        }
    }
}
