/*
 * Receives the delete intent of the app's notifications and, by notification id, logs the
 * dismissal and puts the matching EventsStat counter on hold. createPendingIntent builds that
 * intent with the id both as an extra and as the request code, and NotificationHelper attaches it
 * with setDeleteIntent.
 */
package com.dalralin.android;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.dalralin.android.analytic.FbManager;

public class NotificationDismissedReceiver extends BroadcastReceiver {

    private static final String INTARG_NOTIFICATION_ID = "notificationId";

    public NotificationDismissedReceiver() {
    }

    /**
     * Creates PendingIntent to this object
     */
    public static PendingIntent createPendingIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra(INTARG_NOTIFICATION_ID, notificationId);

        int flags;
        // FLAG_IMMUTABLE exists from API 23; FLAG_CANCEL_CURRENT drops any earlier PendingIntent
        // with the same request code before creating the new one.
        if (Build.VERSION.SDK_INT < 23) {
            flags = PendingIntent.FLAG_CANCEL_CURRENT;
        } else {
            flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }

        // Using the notification id as the request code keeps one distinct PendingIntent per
        // notification kind, since intents that differ only in their extras would otherwise match.
        return PendingIntent.getBroadcast(context.getApplicationContext(),
                notificationId, intent, flags);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // getInt returns 0 when the key is missing, which matches no case, so such an intent is
        // ignored.
        int notificationId = extras.getInt(INTARG_NOTIFICATION_ID);
        EventsStat eventsStat = UserAuth.get().getEventsStat();

        switch (notificationId) {
            case NotificationHelper.NOTIFICATION_ID_MATCHED:
                FbManager.logEvent("notification_matched_dismissed");
                eventsStat.holdEvent(EventsStat.EVENT_TYPE_MATCHED);
                break;
            case NotificationHelper.NOTIFICATION_ID_MESSAGES:
                FbManager.logEvent("notification_messages_dismissed");
                eventsStat.holdEvent(EventsStat.EVENT_TYPE_MESSAGES);
                break;
            case NotificationHelper.NOTIFICATION_ID_LIKED:
                FbManager.logEvent("notification_liked_dismissed");
                eventsStat.holdEvent(EventsStat.EVENT_TYPE_LIKED);
                break;
            case NotificationHelper.NOTIFICATION_ID_VISITORS:
                FbManager.logEvent("notification_visitors_dismissed");
                eventsStat.holdEvent(EventsStat.EVENT_TYPE_VISITORS);
                break;
            // Bonus has no counter, so its dismissal is only logged.
            case NotificationHelper.NOTIFICATION_ID_BONUS:
                FbManager.logEvent("notification_bonus_dismissed");
                break;
        }
    }
}
