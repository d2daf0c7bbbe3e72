package navigation

import android.content.Intent
import app.mirrors.DelayedAction
import com.dalralin.android.R
import com.dalralin.android.SectionListener
import com.dalralin.android.analytic.AnalyticManager
import com.dalralin.android.main.MainActivity
import com.dalralin.android.model.ProfileBase
import com.dalralin.android.purchase.PurchaseActivity
import model.PublicIdHolder

/**
 * What a section asks of the main screen: open a profile (section 6) or a chat (section 10),
 * more profiles (section 2), the purchase screen (request 1122) or the options menu.
 */
class FragmentListenerAdapter(private val activity: MainActivity) : SectionListener {
    override fun onFilterChanged() {
        // The profile lists of the other sections are reloaded when next opened.
        if (activity.currentFragment !== activity.likedFragment) activity.pendingLikedReset = true
        if (activity.currentFragment !== activity.visitorsFragment) activity.pendingVisitorsReset = true
    }

    override fun onInitialContentLoaded() {}

    override fun onMoreProfilesClicked() {
        // Does nothing when the profiles section is already the current one.
        if (activity.currentFragment !== activity.likedFragment) {
            activity.runOnUiThread(DelayedAction(activity, 8))
        }
    }

    override fun onPurchaseClicked() {
        MainActivity.startActivityForResultSafe(activity, Intent(activity, PurchaseActivity::class.java), 1122)
    }

    override fun onProfileClicked(profile: ProfileBase) {
        activity.runOnUiThread { activity.selectSection(6, PublicIdHolder(profile.publicId)) }
    }

    override fun onMessageClicked(profile: ProfileBase) {
        activity.runOnUiThread { activity.selectSection(10, PublicIdHolder(profile.publicId)) }
    }

    override fun onNotEnoughCoins() {
        AnalyticManager.registerAddCoinSuggestion()
        onPurchaseClicked()
    }

    fun openOptions() {
        activity.openOptionsMenu()
    }

    /** "View more" of the user's own profile: more profiles. */
    fun showMore() {
        onMoreProfilesClicked()
    }

    /** The main screen this adapter serves. */
    val target: MainActivity
        get() = activity

    /**
     * Adds the sections not added yet to the main screen, detached, so a later switch to them
     * only attaches them.
     */
    fun preloadFragments() {
        val manager = activity.fragmentManager
        val tx = manager.beginTransaction()
        val sections = listOf(
            "1" to activity.homeFragment, "2" to activity.likedFragment,
            "4" to activity.matchedFragment, "5" to activity.placeholderFragment,
        )
        for ((tag, fragment) in sections) {
            if (fragment != null && !fragment.isAdded && manager.findFragmentByTag(tag) == null) {
                tx.add(R.id.fragmentContainer, fragment, tag)
                tx.detach(fragment)
            }
        }
        tx.commitAllowingStateLoss()
    }
}
