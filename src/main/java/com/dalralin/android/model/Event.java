package com.dalralin.android.model;

import android.content.Context;

import com.dalralin.android.R;

import org.json.JSONObject;

/**
 * One event of the events response: a like ("like", mutual or not), a message ("message") or a
 * visit ("visit") from another user, with that user's profile under "data".
 */
public class Event {
    public static final int MESSAGE_TYPE_TEXT = 0;
    public static final int MESSAGE_TYPE_IMAGE = 2;

    public long pushedTime;
    public String tag;
    public boolean isMutual;
    public EventProfile eventProfile;
    public int messageType;
    public String messageText;

    public Event() {
        pushedTime = System.currentTimeMillis();
    }

    public Event(JSONObject jo) {
        this();
        tag = jo.optString("tag", null);
        isMutual = jo.optBoolean("isMutual", false);
        messageType = jo.optInt("messageType", MESSAGE_TYPE_TEXT);
        messageText = jo.optString("messageText", null);
        messageId = jo.optLong("messageId");
        JSONObject data = jo.optJSONObject("data");
        if (data != null) {
            eventProfile = new EventProfile();
            eventProfile.setPublicId(data.optString("id", null));
            eventProfile.setUserName(data.optString("name", null));
            eventProfile.setPhotoUrl(data.optString("photoUrl", null));
        }
    }

    /** An event made by the app itself about the given user (e.g. a chat opened from a profile). */
    public Event(ProfileBase profile, int messageType) {
        this();
        this.messageType = messageType;
        eventProfile = new EventProfile();
        eventProfile.setPublicId(profile.getPublicId());
    }

    /** The message as a person reads it: the text, or a word for a photo. */
    public String getHumanMessageText(Context context) {
        if (messageType == MESSAGE_TYPE_IMAGE || (messageText != null && messageText.startsWith("data:image"))) {
            return context.getString(R.string.notif_photo_msg);
        }
        return messageText;
    }

    /** Id of the chat message a "message" event brings (events JSON "messageId"). */
    public long messageId;

    /** The chat message of a "message" event, from its sender (ChatManager adds it to the chat). */
    public Message composeMessage() {
        java.util.HashMap<String, Object> fields = new java.util.HashMap<>();
        fields.put("id", messageId);
        fields.put("userId", eventProfile.getPublicId());
        fields.put("text", messageText);
        fields.put("type", messageType);
        return new Message(new JSONObject(fields));
    }

    /** The sender as a chat user, for a chat that does not exist yet. */
    public ProfileBase getProfile() {
        java.util.HashMap<String, Object> fields = new java.util.HashMap<>();
        fields.put("publicId", eventProfile.getPublicId());
        fields.put("name", eventProfile.getUserName());
        ProfileBase profile = new ProfileBase(new JSONObject(fields));
        profile.setImage(eventProfile.getImage());
        return profile;
    }
}
