package com.dalralin.android.model;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A user the current user chats with, and the messages of that chat ordered by id. state tells how
 * much of the chat is loaded (set by the message calls).
 */
public class InterlocutorProfile extends ProfileBase {
    private final ArrayList<Message> mMessages = new ArrayList<>();
    private boolean mFavorite;
    private boolean mOnline;
    private String mMainLang;
    private int mState;
    private int mUnreadCount;

    public InterlocutorProfile() {
    }

    public InterlocutorProfile(String publicId) {
        super(publicId);
    }

    public InterlocutorProfile(JSONObject jo) {
        super(jo);
        mFavorite = jo.optBoolean("isFavorite");
        mOnline = jo.optBoolean("isOnline");
        mMainLang = jo.optString("lang", null);
        mUnreadCount = jo.optInt("unreadCount");
    }

    public synchronized void addMessage(Message message) {
        for (int i = 0; i < mMessages.size(); i++) {
            if (mMessages.get(i).getId() == message.getId()) {
                mMessages.set(i, message);
                return;
            }
        }
        int pos = mMessages.size();
        while (pos > 0 && mMessages.get(pos - 1).getId() > message.getId()) pos--;
        mMessages.add(pos, message);
    }

    public synchronized void removeMessage(Message message) {
        mMessages.remove(message);
    }

    public synchronized Message getMessage(long id) {
        for (Message m : mMessages) {
            if (m.getId() == id) return m;
        }
        return null;
    }

    public synchronized ArrayList<Message> getMessagesList() {
        return mMessages;
    }

    public synchronized Message getLastMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    /** The id of the newest message the server knows, or -1 for an empty chat. */
    public synchronized long getLastMessageId() {
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            if (!mMessages.get(i).isHidden()) return mMessages.get(i).getId();
        }
        return -1;
    }

    public synchronized boolean hasUnreadMessages() {
        for (Message m : mMessages) {
            if (!m.isOut() && !m.isRead()) return true;
        }
        return false;
    }

    public synchronized void setRead(boolean read) {
        if (read) mUnreadCount = 0;
        for (Message m : mMessages) {
            if (!m.isOut()) m.setRead(read);
        }
    }

    /** The photos of the chat sent by the user (out) or by the other user. */
    public synchronized ArrayList<Message> getInterlocutorChatImages(boolean out) {
        ArrayList<Message> images = new ArrayList<>();
        for (Message m : mMessages) {
            if (m.isImageMessage() && m.isOut() == out) images.add(m);
        }
        return images;
    }

    public boolean isFavorite() {
        return mFavorite;
    }

    public void setFavorite(boolean favorite) {
        mFavorite = favorite;
    }

    public boolean isOnline() {
        return mOnline;
    }

    public String getMainLang() {
        return mMainLang;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    @Override
    public void update(ProfileBase other) {
        super.update(other);
        if (other instanceof InterlocutorProfile) {
            InterlocutorProfile o = (InterlocutorProfile) other;
            mFavorite = o.mFavorite;
            mOnline = o.mOnline;
            if (o.mMainLang != null) mMainLang = o.mMainLang;
            if (o.mState != 0) mState = o.mState;
            mUnreadCount = o.mUnreadCount;
            for (Message m : o.getMessagesList()) addMessage(m);
        }
    }

    /** Becomes a copy of the given profile: its fields and exactly its messages. */
    public synchronized void duplicate(InterlocutorProfile other) {
        mMessages.clear();
        update(other);
    }

    /** The chats list's unread count: the server's unreadCount, kept up by incoming messages. */
    public synchronized int getUnreadCount() {
        return mUnreadCount;
    }

    public synchronized void setUnreadCount(int count) {
        mUnreadCount = count;
    }
}
