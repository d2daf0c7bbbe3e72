package com.dalralin.android.model;

import org.json.JSONObject;

/**
 * A user in a list (search results, notices): the base fields, age, online state and whether the
 * current user liked them.
 */
public class ProfilePreview extends ProfileBase {
    private int mAge;
    private boolean mOnline;
    private boolean mLiked;

    public ProfilePreview(JSONObject jo) {
        super(jo);
        mAge = jo.optInt("age");
        mOnline = jo.optBoolean("isOnline");
        mLiked = jo.optBoolean("isLiked");
    }

    public int getAge() {
        return mAge;
    }

    public boolean isOnline() {
        return mOnline;
    }

    public boolean isLiked() {
        return mLiked;
    }

    public void setLiked(boolean liked) {
        mLiked = liked;
    }
}
