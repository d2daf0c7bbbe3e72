/*
 * Checks the notifications section against the test server. Each test seeds users and events in
 * the store, starts the app logged in, moves through it by tapping views, and polls with
 * AppDriver.waitFor until the expected state shows. The helpers are used in a chain: notifications
 * reaches the NotificationsFragment, tab picks one NoticeFragment of it by fragmentType, and list
 * gives that tab's RecyclerView, from which rowNames reads the names. setUp points the app at the
 * server before each test, and tearDown drops the users made through user and account.
 */
package com.dalralin.android.cards

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.dalralin.android.feature.presentation.email.EmailActivity
import com.dalralin.android.feature.presentation.email.EmailViewModel
import com.google.android.material.button.MaterialButton
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import com.dalralin.android.AppDriver
import com.dalralin.android.MyFragmentPagerAdapter
import com.dalralin.android.R
import com.dalralin.android.main.MainActivity
import com.dalralin.android.notice.NoticeFragment
import com.dalralin.android.notice.NotificationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NotificationsTest {
    private val store get() = AppDriver.server.store()

    @Before
    fun setUp() = AppDriver.pointAppAtServer()

    @After
    fun tearDown() = dropUsers()

    /**
     * The NotificationsFragment is the child of the main screen's matched fragment. The wait's
     * result is not asserted, so if the child never comes, the cast below fails instead.
     */
    private fun notifications(main: MainActivity): NotificationsFragment {
        AppDriver.waitFor { main.matchedFragment!!.child != null }
        return main.matchedFragment!!.child as NotificationsFragment
    }

    /**
     * The tabs are the NoticeFragments among the section's child fragments; first throws if no tab
     * has this type.
     */
    private fun tab(n: NotificationsFragment, type: Int): NoticeFragment =
        n.childFragmentManager.fragments.filterIsInstance<NoticeFragment>().first { it.fragmentType == type }

    private fun list(t: NoticeFragment) = t.requireView().findViewById<RecyclerView>(R.id.rv_notice)!!

    @Test
    fun eventsAreListedByTypeAndATapOpensTheProfile() {
        val me = account()
        val vic = user("Vic", false, 25, 1)
        val lia = user("Lia", false, 26, 1)
        val mia = user("Mia", false, 27, 1)
        val ida = user("Ida", false, 28, 1)
        store.visit(vic, me)
        store.like(lia, me)
        store.like(mia, me)
        store.like(me, mia)
        store.like(me, ida)
        val main = startLoggedIn(me)
        main.findViewById<View>(R.id.navigation_me_section)!!.performClick()
        val n = notifications(main)
        assertTrue(AppDriver.waitFor { n.isInitialContentLoaded })
        // For each tab type, waits until its list has rows and then reads their names. The wait is
        // not asserted, so an empty tab shows up as an empty list in the comparison below.
        val names = listOf(2, 4, 8, 16).associateWith { type -> AppDriver.waitFor { list(tab(n, type)).childCount > 0 }; rowNames(list(tab(n, type))) }
        assertEquals(mapOf(2 to listOf("Vic"), 4 to listOf("Ida"), 8 to listOf("Lia"), 16 to listOf("Mia")), names)
        tapRow(list(tab(n, 2)), "Vic")
        assertTrue(AppDriver.waitFor { main.currentTag == vic })
    }

    @Test
    fun counterRowsOpenTheLikedAndVisitorsLists() {
        val me = account()
        val vic = user("Vic", false, 25, 1)
        val lia = user("Lia", false, 26, 1)
        store.visit(vic, me)
        store.like(lia, me)
        val main = startLoggedIn(me)
        // The counter rows only become visible once the counts have loaded, so this wait gets a
        // longer timeout of 30 seconds.
        assertTrue(AppDriver.waitFor(30000) { main.llLikedSection.visibility == View.VISIBLE && main.llVisitorsSection.visibility == View.VISIBLE })
        assertEquals("1", main.tvLikedLabel.text.toString())
        assertEquals("1", main.tvVisitorsLabel.text.toString())
        main.llLikedSection.performClick()
        val n = notifications(main)
        // Reads the type of the tab the pager shows now, through the pager's adapter. It gives
        // null while the section's view or its pager is gone.
        fun shownType() = n.view?.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager)?.let { pager ->
            ((pager.adapter as MyFragmentPagerAdapter<*>?)?.getItem(pager.currentItem) as NoticeFragment?)?.fragmentType
        }
        assertTrue(AppDriver.waitFor { shownType() == 8 })
        assertEquals(listOf("Lia"), rowNames(list(tab(n, 8))))
        main.llVisitorsSection.performClick()
        assertTrue(AppDriver.waitFor { shownType() == 2 })
        assertEquals(listOf("Vic"), rowNames(list(tab(n, 2))))
        // Left and opened again by a counter row, the section shows that row's tab.
        main.findViewById<View>(R.id.navigation_visitors)!!.performClick()
        // The section must be torn down, with its view null, before the counter row is tapped
        // again; otherwise the test would only see the tab that was already showing.
        AppDriver.waitFor { n.view == null }
        main.llVisitorsSection.performClick()
        assertTrue(AppDriver.waitFor { shownType() == 2 })
    }

    @Test
    fun verifyEmailBannerShowsAndOpensTheEmailScreen() {
        // Front params that turn on the verification banner with a reward of 50. The button text
        // and the intent extra below are both checked against this same 50.
        store.setFrontParams("""{"android_motivated_verification":{"is_enabled":true,"reward_amount":50}}""")
        val me = account()
        val main = startLoggedIn(me)
        main.app.fixMessagesSend()
        main.findViewById<View>(R.id.navigation_me_section)!!.performClick()
        val n = notifications(main)
        val banner = n.requireView().findViewById<ViewGroup>(R.id.verify_email_view)!!
        assertTrue(AppDriver.waitFor { banner.visibility == View.VISIBLE })
        val button = banner.findViewById<MaterialButton>(2131361917)!!
        // The button's text is the banner string formatted with the reward amount.
        assertEquals(main.getString(R.string.verify_email_banner_button_text, 50), button.text.toString())
        button.performClick()
        var email: Intent? = null
        // Drains the started activities until one targets EmailActivity. The intent found is kept
        // across polls, so a later poll that finds nothing new does not lose it.
        assertTrue(AppDriver.waitFor {
            email = email ?: generateSequence { shadowOf(AppDriver.app()).nextStartedActivity }
                .firstOrNull { it.component?.className == EmailActivity::class.java.name }
            email != null
        })
        assertEquals(50, email!!.getIntExtra(EmailViewModel.EXTRA_REWARD_COINS, 0))
    }
}
