package com.dalralin.android.model;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * A chat message. userId is the public id of the other user of the chat; isOut marks the messages
 * the user sent. A photo travels as text "data:image/...;base64,..." with type TYPE_IMAGE. A message
 * the sender could not pay for is hidden (the server's isHidden) until it is resent.
 */
public class Message {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 2;

    private long id;
    private String userId;
    private String text;
    private int type;
    private int state;
    private boolean isOut;
    private boolean isRead;
    private boolean hidden;
    private long sentDate;
    private Bitmap img;

    public Message(JSONObject jo) {
        id = jo.optLong("id");
        userId = jo.optString("userId", null);
        text = jo.optString("text", "");
        type = jo.optInt("type", TYPE_TEXT);
        isOut = jo.optBoolean("isOut");
        isRead = jo.optBoolean("isRead");
        sentDate = jo.optLong("date");
        hidden = jo.optBoolean("isHidden");
    }

    /** A text message of the user, not yet confirmed by the server. */
    public Message(long id, String userId, String text, int state) {
        this.id = id;
        this.userId = userId;
        this.text = text;
        this.type = TYPE_TEXT;
        this.state = state;
        this.isOut = true;
        this.isRead = true;
        initSentDate();
    }

    /** A photo message of the user, not yet confirmed by the server. */
    public Message(long id, String userId, String imageData, Bitmap img, int state) {
        this(id, userId, imageData, state);
        this.type = TYPE_IMAGE;
        this.img = img;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public String getText() {
        return text;
    }

    public int getTexType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isOut() {
        return isOut;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public long getSentDate() {
        return sentDate;
    }

    public void initSentDate() {
        sentDate = System.currentTimeMillis();
    }

    public Bitmap getImg() {
        return img;
    }

    public void setImg(Bitmap img) {
        this.img = img;
    }

    public boolean isImageMessage() {
        return type == TYPE_IMAGE || (text != null && text.startsWith("data:image"));
    }

    /** Takes the server's copy of this message: its id, text, date, and shows it. */
    public void update(Message other) {
        id = other.id;
        text = other.text;
        type = other.type;
        isRead = other.isRead;
        sentDate = other.sentDate;
        if (other.img != null) img = other.img;
        hidden = other.hidden;
    }
}
