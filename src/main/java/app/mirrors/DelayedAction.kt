package app.mirrors

import android.view.View
import app.core.SessionManager2
import com.dalralin.android.main.MainActivity
import timber.log.Timber

/**
 * Deferred main screen actions, chosen by code: 0 daily bonus dialog, 1 events poll (ten seconds
 * after each resume, then again ten seconds after each result), 2 counters and badges on resume,
 * 3 keeps the in-app notifications above the section counters, 4 in-app update check,
 * 5 network check, 8 opens the profiles section.
 */
class DelayedAction(private val activity: MainActivity, private val code: Int) : Runnable {
    override fun run() {
        when (code) {
            0 -> activity.showDailyBonusDialogIfGot(false)
            1 -> Thread {
                try {
                    // Counters and ready events land in the session; CountersObserver shows them.
                    SessionManager2.getInstance().fetchEvents()
                } catch (e: Exception) {
                    Timber.w(e, "can't get events stat")
                }
                // Both success and error schedule the next poll 10 seconds later.
                activity.delayHandler?.postDelayed(activity.delayTask!!, 10000L)
            }.start()
            2 -> activity.refreshSectionCounters()
            3 -> {
                val counters = activity.llLikedSection.parent as View
                val shown = activity.llLikedSection.visibility == View.VISIBLE ||
                    activity.llVisitorsSection.visibility == View.VISIBLE ||
                    activity.llMatchedSection.visibility == View.VISIBLE
                val list = activity.rvNotifications
                list.setPadding(list.paddingLeft, list.paddingTop, list.paddingRight, if (shown) counters.height else 0)
            }
            4 -> activity.checkForAppUpdate()
            5 -> activity.checkNetworkAvailability()
            8 -> activity.selectSection(2, null)
        }
    }
}
