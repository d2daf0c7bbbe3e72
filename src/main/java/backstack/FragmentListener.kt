package backstack

import androidx.fragment.app.FragmentManager
import com.dalralin.android.main.MainActivity

/**
 * After each section change or back press, the main screen follows its back stack: current
 * section, bottom navigation and banner.
 */
class FragmentListener(private val activity: MainActivity) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        activity.syncNavigationWithBackStack()
        activity.updateBanner()
    }
}
