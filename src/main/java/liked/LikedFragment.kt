package liked

import androidx.fragment.app.Fragment
import com.dalralin.android.search.SearchFragment
import mainscreen.SectionHostFragment
import navigation.FragmentListenerAdapter

/**
 * Section 2 of the main screen: the profile search.
 */
class LikedFragment : SectionHostFragment() {
    /** The search has shown profiles that a reset elsewhere may have made stale (also while detached). */
    val hasUpdates: Boolean
        get() = host != null && childFragmentManager.fragments.isNotEmpty()

    private var resetPending = false

    override fun createChild(): Fragment = SearchFragment()

    /** The search tells the main screen of its filter changes (and row taps) through the listener. */
    override fun onNavigate(listener: FragmentListenerAdapter) {
        super.onNavigate(listener)
        (child as? SearchFragment)?.setListener(listener)
    }

    /** A filter changed elsewhere (MainActivity.selectSection): the results start over with it once shown. */
    override fun reload() {
        resetPending = true
    }

    override fun onStart() {
        super.onStart()
        if (resetPending) {
            resetPending = false
            (child as? SearchFragment)?.onReset()
        }
    }
}
