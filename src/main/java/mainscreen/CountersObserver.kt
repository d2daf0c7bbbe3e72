package mainscreen

import app.core.SessionManager2
import com.dalralin.android.UserAuth
import com.dalralin.android.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import model.PopupEvent

/**
 * After each events poll, refreshes the section counters and badges and moves the newly ready
 * events into the in-app notification list.
 */
class CountersObserver(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SessionManager2.getInstance().eventsVersion.collect {
            activity.refreshSectionCounters()
            val ready = UserAuth.get().getEventsStat().getReadyEventList()
            while (true) {
                val event = ready.poll() ?: break
                activity.notificationsAdapter?.addItem(PopupEvent(event))
            }
        }
    }
}
