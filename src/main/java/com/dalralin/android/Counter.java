package com.dalralin.android;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * One events counter (liked, matched, messages or visitors) of the events response. A dismissed
 * notification puts the counter on hold, so no count-based notification shows again until the
 * server reports more events.
 */
public class Counter {
    public final int type;
    private final String mCountKey;
    private final String mHoldKey;
    private final String mJsonKey;

    public int amount;
    public boolean isInHold;

    public Counter(int type, String countKey, String holdKey, String jsonKey) {
        this.type = type;
        mCountKey = countKey;
        mHoldKey = holdKey;
        mJsonKey = jsonKey;
    }

    public void setByCounters(JSONObject counters) {
        int newAmount = counters.optInt(mJsonKey, 0);
        if (newAmount > amount) {
            isInHold = false;
        }
        amount = newAmount;
    }

    public void saveData(SharedPreferences pref) {
        pref.edit().putInt(mCountKey, amount).putBoolean(mHoldKey, isInHold).apply();
    }

    public void loadData(SharedPreferences pref) {
        amount = pref.getInt(mCountKey, 0);
        isInHold = pref.getBoolean(mHoldKey, false);
    }

    public void reset() {
        amount = 0;
        isInHold = false;
    }

    public boolean isNotificationPossible() {
        return amount > 0 && !isInHold;
    }

    public void fakeIncrease(int count) {
        amount += count;
        isInHold = false;
    }

    public String getInfo() {
        return mCountKey + "=" + amount + (isInHold ? " (hold)" : "");
    }
}
