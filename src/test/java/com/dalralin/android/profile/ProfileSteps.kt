package com.dalralin.android.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.SplashActivity
import com.dalralin.android.UserAuth
import com.dalralin.android.main.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast

/** Steps of the profile tests: the app from its start to the screens a user reaches from the main screen. */
object ProfileSteps {
    /** Splash -> main screen of the stored login, once the signed-in user's profile has loaded. */
    fun start(): MainActivity {
        val main = AppDriver.launch(SplashActivity.getStartIntent(AppDriver.app())) as MainActivity
        assertTrue(AppDriver.waitFor { UserAuth.get().userProfile != null })
        return main
    }

    /** The "Profile" item of the bottom navigation: the own profile, loaded. */
    fun home(main: MainActivity): UserProfileFragment {
        main.bnvNavigation.selectedItemId = R.id.navigation_gallery
        val home = main.homeFragment as UserProfileFragment
        assertTrue(AppDriver.waitFor { home.profileData?.photosLoaded == true && home.profileData?.optionsLoaded == true })
        return home
    }

    /** From the own profile's "people you may like" grid: the cell captioned [caption]. */
    fun openFromGrid(main: MainActivity, caption: String): ProfileFragment {
        val home = home(main)
        assertTrue(AppDriver.waitFor { home.profileAdapter.items.any { it.caption == caption } })
        val grid = home.requireView().requireViewById<RecyclerView>(R.id.user_photos)
        AppDriver.waitFor(2000) { grid.findViewHolderForAdapterPosition(0) != null }
        val index = home.profileAdapter.items.indexOfFirst { it.caption == caption }
        (grid.findViewHolderForAdapterPosition(index) as PhotoGridViewHolder).clickArea.performClick()
        assertTrue(AppDriver.waitFor { main.currentFragment is ProfileFragment })
        val profile = main.currentFragment as ProfileFragment
        assertTrue(AppDriver.waitFor { profile.filter.nickname != null })
        return profile
    }

    fun click(fragment: androidx.fragment.app.Fragment, id: Int) {
        fragment.requireView().requireViewById<View>(id).performClick()
        AppDriver.waitFor(300) { false }
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The back arrow of a child screen's toolbar. */
    fun toolbarBack(fragment: androidx.fragment.app.Fragment) {
        val toolbar = fragment.requireView().requireViewById<androidx.appcompat.widget.Toolbar>(R.id.subnav_bar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        AppDriver.waitFor(300) { false }
    }

    /** Another app's activity that takes intents matching [filter]. */
    fun installActivity(name: String, filter: android.content.IntentFilter) {
        val component = android.content.ComponentName(name.substringBeforeLast('.'), name)
        val pm = org.robolectric.Shadows.shadowOf(AppDriver.app().packageManager)
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, filter)
    }
}
