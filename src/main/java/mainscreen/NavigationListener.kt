/*
 * Maps each bottom navigation item to its main screen section number and asks the activity to open
 * that section without a user id.
 */
package mainscreen

import android.view.MenuItem
import com.dalralin.android.R
import com.dalralin.android.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Opens the section of the tapped bottom navigation item.
 */
class NavigationListener(private val activity: MainActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val section = when (item.itemId) {
            R.id.navigation_gallery -> 1
            R.id.navigation_liked -> 2
            R.id.navigation_visitors -> 3
            R.id.navigation_me_section -> 4
            R.id.navigation_messages -> 5
            else -> return false
        }
        activity.selectSection(section, null)
        // Returning true shows the item as selected; an unknown item returns false and leaves the
        // selection as it was.
        return true
    }
}
