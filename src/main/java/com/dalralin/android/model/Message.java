package com.dalralin.android.model;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * A chat message. userId is the public id of the other user of the chat; isOut marks the messages
 * the user sent. A photo travels as text "data:image/...;base64,..." with type TYPE_IMAGE. A message
 * still being sent, or refused, is hidden.
 */
public class Message {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 2;

    private int id;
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
        id = jo.optInt("id");
        userId = jo.optString("userId", null);
        text = jo.optString("text", "");
        type = jo.optInt("type", TYPE_TEXT);
        isOut = jo.optBoolean("isOut");
        isRead = jo.optBoolean("isRead");
        sentDate = jo.optLong("date");
    }

    /** A text message of the user, not yet confirmed by the server. */
    public Message(int id, String userId, String text, int state) {
        this.id = id;
        this.userId = userId;
        this.text = text;
        this.type = TYPE_TEXT;
        this.state = state;
        this.isOut = true;
        this.isRead = true;
        this.hidden = true;
        initSentDate();
    }

    /** A photo message of the user, not yet confirmed by the server. */
    public Message(int id, String userId, String imageData, Bitmap img, int state) {
        this(id, userId, imageData, state);
        this.type = TYPE_IMAGE;
        this.img = img;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    // The chat numbers the messages it creates with long ids (ChatManager.getMaxIdWithIncrement).
    public Message(long id, String userId, String text, int state) {
        this((int) id, userId, text, state);
    }

    public Message(long id, String userId, String imageData, Bitmap img, int state) {
        this((int) id, userId, imageData, img, state);
    }

    public void setId(long id) {
        this.id = (int) id;
    }
}
