/*
 * Builds and posts the app's push notifications: one per event kind from EventsStat, plus a
 * throttled bonus notification. showEventsNotificationsIfNecessary drains EventsStat's ready
 * queue, keeps the last event of each kind and, per kind, posts either a notification for that
 * event's profile or a count summary when the matching Counter allows it. showNotification and
 * showBonusNotification each attach a tap intent that opens SplashActivity and a delete intent to
 * NotificationDismissedReceiver under the same id. The bonus time they save in preferences feeds
 * the interval check in showBonusNotificationIfNecessary.
 */
package com.dalralin.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dalralin.android.analytic.FbManager;
import com.dalralin.android.lib.MyLib;
import com.dalralin.android.model.Event;
import com.dalralin.android.purchase.bonus.BonusManager;

public class NotificationHelper {
    /**
     * Each id is also the request code of the notification's PendingIntents, and posting the same
     * id again replaces the notification of that kind already shown.
     */
    public static final int NOTIFICATION_ID_MATCHED = 1;
    public static final int NOTIFICATION_ID_MESSAGES = 2;
    public static final int NOTIFICATION_ID_LIKED = 3;
    public static final int NOTIFICATION_ID_VISITORS = 4;
    public static final int NOTIFICATION_ID_BONUS = 5;

    private static final String PREF_LAST_BONUS_PUSH_TIME = "lastBonusPushTime";

    /**
     * Cancels the four event notifications only; a bonus notification already shown stays.
     */
    public static void clearAllNotifications() {
        final NotificationManager nm = (NotificationManager) CuApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }

        nm.cancel(NOTIFICATION_ID_MATCHED);
        nm.cancel(NOTIFICATION_ID_MESSAGES);
        nm.cancel(NOTIFICATION_ID_LIKED);
        nm.cancel(NOTIFICATION_ID_VISITORS);
    }

    public static void showEventsNotificationsIfNecessary(final EventsStat eventsStat) {
        FbManager.logEvent("notification_checked");

        final CuApplication app = CuApplication.get();

        Event eventMatched = null;
        Event eventMessage = null;
        Event eventLiked = null;
        Event eventVisitor = null;
        Event curEvent;
        // Polling empties the ready queue; later events overwrite earlier ones, so only the last
        // event of each kind reaches a notification and unknown tags are dropped.
        while (null != (curEvent = eventsStat.getReadyEventList().poll())) {
            switch (curEvent.tag) {
                case "like":
                    if (curEvent.isMutual)
                        eventMatched = curEvent;
                    else
                        eventLiked = curEvent;
                    break;
                case "message":
                    eventMessage = curEvent;
                    break;
                case "visit":
                    eventVisitor = curEvent;
                    break;
            }
        }

        // Each kind is handled the same way: a queued event with a profile wins over the count
        // summary, and the summary is shown only when the counter's isNotificationPossible allows
        // it, for example a visits summary built from mVisitorsCounter.amount when no visit event
        // was queued.
        if (eventVisitor != null && eventVisitor.eventProfile != null) {
            String userName = eventVisitor.eventProfile.getUserName();
            String msg = app.getString(R.string.notification_viewProfile_msg);
            Bitmap bitmap = eventVisitor.eventProfile.getImage();
            showNotification("channelEventsVisitors",
                    NOTIFICATION_ID_VISITORS, userName, msg, bitmap, eventVisitor.eventProfile.getPublicId());
        } else if (eventsStat.mVisitorsCounter.isNotificationPossible()) {
            String title = app.getString(R.string.notif_visits_title, eventsStat.mVisitorsCounter.amount);
            String msg = app.getString(R.string.notif_visits_msg);
            showNotification("channelEventsVisitors",
                    NOTIFICATION_ID_VISITORS, title, msg, null, null);
        }

        if (eventLiked != null && eventLiked.eventProfile != null) {
            String userName = eventLiked.eventProfile.getUserName();
            String msg = app.getString(R.string.notification_likeProfile_msg);
            Bitmap bitmap = eventLiked.eventProfile.getImage();
            showNotification("channelEventsLiked",
                    NOTIFICATION_ID_LIKED, userName, msg, bitmap, eventLiked.eventProfile.getPublicId());
        } else if (eventsStat.mLikedCounter.isNotificationPossible()) {
            String title = app.getString(R.string.notif_liked_title, eventsStat.mLikedCounter.amount);
            String msg = app.getString(R.string.notif_liked_msg);
            showNotification("channelEventsLiked",
                    NOTIFICATION_ID_LIKED, title, msg, null, null);
        }

        if (eventMessage != null && eventMessage.eventProfile != null) {
            String userName = eventMessage.eventProfile.getUserName();
            // Message notifications show the text from getHumanMessageText rather than a fixed
            // string.
            String msg = eventMessage.getHumanMessageText(app);
            Bitmap bitmap = eventMessage.eventProfile.getImage();
            showNotification("channelEventsMessage",
                    NOTIFICATION_ID_MESSAGES, userName, msg, bitmap, eventMessage.eventProfile.getPublicId());
        } else if (eventsStat.mMsgCounter.isNotificationPossible()) {
            String title = app.getString(R.string.notif_message_title, eventsStat.mMsgCounter.amount);
            String msg = app.getString(R.string.notif_message_msg);
            showNotification("channelEventsMessage",
                    NOTIFICATION_ID_MESSAGES, title, msg, null, null);
        }

        if (eventMatched != null && eventMatched.eventProfile != null) {
            String userName = eventMatched.eventProfile.getUserName();
            String msg = app.getString(R.string.notification_mutualLike_msg);
            Bitmap bitmap = eventMatched.eventProfile.getImage();
            showNotification("channelEventsMatched",
                    NOTIFICATION_ID_MATCHED, userName, msg, bitmap, eventMatched.eventProfile.getPublicId());
        } else if (eventsStat.mLikedYouMatchedCounter.isNotificationPossible()) {
            String title = app.getString(R.string.notif_match_title, eventsStat.mLikedYouMatchedCounter.amount);
            String msg = app.getString(R.string.notif_match_msg);
            showNotification("channelEventsMatched",
                    NOTIFICATION_ID_MATCHED, title, msg, null, null);
        }
    }

    /**
     * userPublicId goes into the SplashActivity start intent and is null for summaries; title may
     * be null, in which case no content title is set.
     */
    private static void showNotification(String channelId, int notificationId, String title, String msg, Bitmap bitmapParam, String userPublicId) {
        final CuApplication app = CuApplication.get();

        final NotificationManager nm = (NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }

        int intentFlags;
        // FLAG_UPDATE_CURRENT reuses a PendingIntent with the same request code but replaces its
        // extras, so a tap carries the latest profile id for that kind; FLAG_IMMUTABLE is added
        // from API 23, where it exists.
        if (Build.VERSION.SDK_INT < 23) {
            intentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            intentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pIntent = PendingIntent.getActivity(app, notificationId,
                SplashActivity.getStartIntent(app, notificationId, userPublicId), intentFlags);

        PendingIntent dismissedPendingIntent = NotificationDismissedReceiver.createPendingIntent(app, notificationId);

        Bitmap bitmap = bitmapParam;
        // Summaries and profiles without an image fall back to the launcher icon as the large
        // icon.
        if (bitmap == null) {
            bitmap = MyLib.getBitmapFromDrawable(app.getResources().getDrawable(R.mipmap.ic_launcher));
        }
        // BigTextStyle lets long message text expand beyond the single content line; auto cancel
        // removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, channelId)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.ic_notification)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pIntent)
                .setDeleteIntent(dismissedPendingIntent);
        if (title != null) {
            builder.setContentTitle(title);
        }

        // Priority matters on versions without notification channels; on newer ones the channel's
        // importance decides.
        if (Build.VERSION.SDK_INT >= 16) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }

        nm.notify(notificationId, builder.build());

        FbManager.logEvent("notification_eventPushed");
    }

    /**
     * Returns without posting when the user interacted recently, a bonus push was sent recently,
     * or no push bonus is available; all times are milliseconds from System.currentTimeMillis.
     */
    public static void showBonusNotificationIfNecessary() {
        FbManager.logEvent("notification_bonusChecked");

        CuApplication app = CuApplication.get();

        //if user interacted recently - do not notify
        long lastInteractionTime = app.getLastInteractionTime();
        // A non-positive interaction time skips this check.
        if (lastInteractionTime > 0) {
            if (System.currentTimeMillis() - lastInteractionTime < ConfigManager.get().noBonusPushDurationAfterLastInteraction) {
                return;
            }
        }

        //if last push sent recently - do not push again
        long lastBonusPushTime = app.pref.getLong(PREF_LAST_BONUS_PUSH_TIME, -1);
        // The -1 default means no bonus push was recorded, so the first push is never blocked
        // here. Example: with an interval of 86,400,000 ms and a push 3 hours ago, the elapsed
        // 10,800,000 is below it and the method returns.
        if (lastBonusPushTime > 0) {
            if (System.currentTimeMillis() - lastBonusPushTime < ConfigManager.get().noBonusPushDurationAfterLastPush) {
                return;
            }
        }

        //if no bonuses for push available - don't push
        if (!BonusManager.get().isPushBonusAvailable()) {
            return;
        }

        showBonusNotification();
    }

    /**
     * Posts without any interval check and returns only when NotificationManager is missing;
     * showBonusNotificationIfNecessary is the path that applies the throttling.
     */
    public static void showBonusNotification() {
        final CuApplication app = CuApplication.get();

        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }

        int intentFlags;
        if (Build.VERSION.SDK_INT < 23) {
            intentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            intentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pIntent = PendingIntent.getActivity(app, NOTIFICATION_ID_BONUS,
                SplashActivity.getStartIntentForGettingBonuses(app), intentFlags);

        PendingIntent dismissedPendingIntent = NotificationDismissedReceiver.createPendingIntent(app, NOTIFICATION_ID_BONUS);

        Bitmap bitmap = MyLib.getBitmapFromDrawable(app.getResources().getDrawable(R.mipmap.ic_launcher));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, "channelBonus")
                .setContentTitle(app.getString(R.string.bonus_notification_title))
                .setContentText(app.getString(R.string.bonus_notification_text))
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.ic_notification)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pIntent)
                .setDeleteIntent(dismissedPendingIntent);

        if (Build.VERSION.SDK_INT >= 16) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }

        nm.notify(NOTIFICATION_ID_BONUS, builder.build());

        // Recorded only after notify, so the interval check counts from the last bonus
        // notification actually posted.
        app.pref.edit().putLong(PREF_LAST_BONUS_PUSH_TIME, System.currentTimeMillis()).apply();

        FbManager.logEvent("notification_bonusPushed");
    }
}
