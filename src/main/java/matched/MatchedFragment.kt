package matched

import androidx.fragment.app.Fragment
import com.dalralin.android.notice.NotificationsFragment
import mainscreen.SectionHostFragment

/**
 * Section 4 of the main screen: visitors, likes and mutual likes, one tab each (tab ids 2, 4, 8
 * and 16).
 */
class MatchedFragment : SectionHostFragment() {
    private var pendingTab = -1

    override fun createChild(): Fragment = NotificationsFragment.newInstance()

    override fun onChildReady() {
        if (pendingTab != -1) selectTab(pendingTab)
    }

    /** Opens the tab; without the screen the tab is kept and opened when the view is made. */
    fun selectTab(tab: Int) {
        val notifications = child as NotificationsFragment?
        if (notifications == null) {
            pendingTab = tab
        } else {
            pendingTab = -1
            notifications.openSubsection(tab)
        }
    }
}
