package com.dalralin.android.chat;

import com.dalralin.android.model.Message;

/**
 * One row of the chat list: a message and how it shows. errState is 0, or STATE_SEND_ERR when the
 * message (or an action on it) failed, or STATE_IMAGE_ERR when its image could not be loaded.
 */
public class MessageElement {
    public static final int STATE_SEND_ERR = 5;
    public static final int STATE_IMAGE_ERR = 21;

    public Message message;
    public int errState;
    /** The image of this message has been asked for, so it is not asked again on every bind. */
    boolean imageRequested;

    public MessageElement(Message message) {
        this.message = message;
    }

    public long getId() {
        return message.getId();
    }
}
