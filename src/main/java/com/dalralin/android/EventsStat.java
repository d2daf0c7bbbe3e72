/*
 * Turns a server events response into queued events and per-kind counters, and keeps those
 * counters in the app's SharedPreferences. setByResponse logs each entry of the "lst" array,
 * forwards message events to EventBus and queues every event, then updates the four Counter
 * objects and any balances from the "counters" object. loadThumbPhotos then moves events to the
 * ready queue that NotificationHelper drains to build notifications. holdEvent and
 * resetCachedEvents change counters and save them again, and loadData restores them.
 */
package com.dalralin.android;

import android.content.SharedPreferences;

import com.dalralin.android.analytic.FbManager;
import com.dalralin.android.model.Event;
import com.dalralin.android.purchase.bonus.BonusManager;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsStat {
    public static final int EVENT_TYPE_MATCHED = 1;
    public static final int EVENT_TYPE_MESSAGES = 2;
    public static final int EVENT_TYPE_LIKED = 3;
    public static final int EVENT_TYPE_VISITORS = 4;

    private CuApplication mApp;
    /**
     * Events parsed from responses that still wait for their profile bitmap; ConcurrentLinkedQueue
     * lets add and poll run on different threads without extra locking.
     */
    private ConcurrentLinkedQueue<Event> mRawEventList = new ConcurrentLinkedQueue<>();
    /**
     * Events whose bitmap load left a non-null public id; NotificationHelper empties it with poll.
     */
    private ConcurrentLinkedQueue<Event> mReadyEventList = new ConcurrentLinkedQueue<>();

    /**
     * Set before parsing, so it keeps the last response even when parsing then throws.
     */
    public String rawResponse;

    public ConcurrentLinkedQueue<Event> getReadyEventList() {
        return mReadyEventList;
    }

    public Counter mLikedCounter;
    public Counter mLikedYouMatchedCounter;
    public Counter mMsgCounter;
    public Counter mVisitorsCounter;

    public EventsStat() {
        mLikedCounter = new Counter(EVENT_TYPE_LIKED, "likedCount", "likedHold", "likedCount");
        mLikedYouMatchedCounter = new Counter(EVENT_TYPE_MATCHED, "likedYouMatchedCount", "likedYouMatchedHold", "likedYouMatchedCount");
        mMsgCounter = new Counter(EVENT_TYPE_MESSAGES, "msgCount", "msgHold", "msgCount");
        mVisitorsCounter = new Counter(EVENT_TYPE_VISITORS, "visitorsCount", "visitorsHold", "visitorsCount");

        mApp = CuApplication.get();
    }

    /**
     * Throws JSONException when the text is not a JSON object or "lst" or "counters" is absent; if
     * only "counters" is missing, the events are already queued but no counter is updated and
     * nothing is saved.
     */
    public void setByResponse(String response) throws JSONException {
        rawResponse = response;

        JSONObject jo = new JSONObject(response);

        JSONArray ja = jo.getJSONArray("lst");

        for (int i = 0; i < ja.length(); i++) {
            JSONObject sub = ja.getJSONObject(i);
            Event event = new Event(sub);

            // A String switch throws NullPointerException on a null tag, which would stop the
            // loop; unknown tags are only logged as undefined.
            switch (event.tag) {
                case "like":
                    if (event.isMutual)
                        FbManager.logEvent("event_gotMutualLike");
                    else
                        FbManager.logEvent("event_gotLike");
                    break;
                case "message":
                    FbManager.logEvent("event_gotMessage");
                    // An open chat and the chats list get the message through ChatManager.
                    EventBus.get().updateData(event, null);
                    break;
                case "visit":
                    FbManager.logEvent("event_gotVisit");
                    break;
                default:
                    FbManager.logEvent("event_gotUndefined");
                    break;
            }

            // Every event is queued whatever its tag, so loadThumbPhotos processes undefined ones
            // too.
            mRawEventList.add(event);
        }

        JSONObject counters = jo.getJSONObject("counters");
        mLikedCounter.setByCounters(counters);
        mLikedYouMatchedCounter.setByCounters(counters);
        mMsgCounter.setByCounters(counters);
        mVisitorsCounter.setByCounters(counters);

        // optDouble returns the fallback when the key is missing or not numeric; Double.MIN_VALUE
        // is the smallest positive double, so a real balance of 0 still passes the check and is
        // applied.
        double serverBalance = counters.optDouble("balance", Double.MIN_VALUE);
        if (serverBalance != Double.MIN_VALUE) {
            Balance.getInstance().setBalance(serverBalance);
        }

        double dBalance = counters.optDouble("dBalance", Double.MIN_VALUE);
        if (dBalance != Double.MIN_VALUE) {
            BonusManager.get().setBalance(dBalance);
        }

        saveData();
    }

    private void saveData() {
        SharedPreferences pref = mApp.pref;

        mLikedCounter.saveData(pref);
        mLikedYouMatchedCounter.saveData(pref);
        mMsgCounter.saveData(pref);
        mVisitorsCounter.saveData(pref);
    }

    public void loadData() {
        SharedPreferences pref = mApp.pref;

        mLikedCounter.loadData(pref);
        mLikedYouMatchedCounter.loadData(pref);
        mMsgCounter.loadData(pref);
        mVisitorsCounter.loadData(pref);
    }

    /**
     * Clears both queues and resets the counters, then saves so that the next loadData does not
     * bring the old counts back.
     */
    public void resetCachedEvents() {
        mRawEventList.clear();
        mReadyEventList.clear();

        mLikedCounter.reset();
        mLikedYouMatchedCounter.reset();
        mMsgCounter.reset();
        mVisitorsCounter.reset();

        saveData();
    }

    public String getInfo() {
        String s =
                "Detailed events: " + mRawEventList.size() + "\n" +
                        mLikedCounter.getInfo() + "\n" +
                        mLikedYouMatchedCounter.getInfo() + "\n" +
                        mMsgCounter.getInfo() + "\n" +
                        mVisitorsCounter.getInfo();
        return s;
    }

    /**
     * Marks one counter as held and saves only that counter; a type outside the four constants
     * does nothing.
     */
    public void holdEvent(int mEventType) {
        SharedPreferences pref = mApp.pref;
        switch (mEventType) {
            case EVENT_TYPE_LIKED:

                mLikedCounter.isInHold = true;
                mLikedCounter.saveData(pref);
                break;
            case EVENT_TYPE_MATCHED:
                mLikedYouMatchedCounter.isInHold = true;
                mLikedYouMatchedCounter.saveData(pref);
                break;
            case EVENT_TYPE_MESSAGES:
                mMsgCounter.isInHold = true;
                mMsgCounter.saveData(pref);
                break;
            case EVENT_TYPE_VISITORS:
                mVisitorsCounter.isInHold = true;
                mVisitorsCounter.saveData(pref);
                break;
        }
    }

    public int getNotificationsEventsCount() {
        // Message counts are left out: for amounts of 2 liked, 1 matched, 5 messages and 3
        // visitors the result is 6.
        int count = mLikedCounter.amount + mLikedYouMatchedCounter.amount + mVisitorsCounter.amount;
        return count;
    }

    /**
     * Calls loadBitmapSync for one event at a time and returns only after the raw queue is empty;
     * events whose profile has no public id after loading are dropped from both queues.
     */
    public void loadThumbPhotos() {
        Event event;
        while (null != (event = mRawEventList.poll())) {
            event.eventProfile.loadBitmapSync();
            if (event.eventProfile.getPublicId() != null) {
                mReadyEventList.add(event);
            }
        }
    }
}
