/*
 * Reacts to a dismissed notification by reading the int extra "notificationId" from the broadcast
 * and logging a dismissal event for that kind. For ids 1 to 4 it also clears that kind's count in
 * the session's NotificationCounter. A broadcast without extras is ignored.
 */
package com.dalralin.android.notifications;

import counters.NotificationCounter;

import app.core.SessionManager2;

import analytics.AnalyticsLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

public class NotificationDismissedReceiver extends BroadcastReceiver {

    public static final int DEFAULT_ID = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        BaseBundle extras = intent.getExtras();
        if (extras == null) return;
        // getInt yields 0 when the key is absent, and 0 matches no case, so nothing is logged or
        // reset.
        int notificationID = extras.getInt("notificationId");
        NotificationCounter ac = SessionManager2.getInstance().getCacheStore();

        switch (notificationID) {
            case 1: // matched
                AnalyticsLogger.logEvent(null, "notification_matched_dismissed");
                // resetCount is passed the notification id itself, so ids 1 to 4 address the
                // counter directly.
                ac.resetCount(1);
                break;
            case 2: // messages
                AnalyticsLogger.logEvent(null, "notification_messages_dismissed");
                ac.resetCount(2);
                break;
            case 3: // liked
                AnalyticsLogger.logEvent(null, "notification_liked_dismissed");
                ac.resetCount(3);
                break;
            case 4: // visitors
                AnalyticsLogger.logEvent(null, "notification_visitors_dismissed");
                ac.resetCount(4);
                break;
            // Id 5 only logs; no count is reset for it.
            case 5: // bonus points
                AnalyticsLogger.logEvent(null, "notification_bonus_dismissed");
                break;
        }
    }
}
