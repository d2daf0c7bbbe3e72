package model

import com.dalralin.android.model.Event

/**
 * An event of the events poll as the in-app notification list shows it; a tap opens the profile
 * or chat of payload.
 */
class PopupEvent(@JvmField val event: Event) {
    val eventType: String?
        get() = event.tag

    val payload: PublicIdHolder
        get() = PublicIdHolder(event.eventProfile?.publicId)

    @JvmField
    var pushedTime: Long = 0L
}
