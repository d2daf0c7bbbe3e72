/*
 * Checks the search screen and how its filter is shared with the cards, against the test server.
 * search opens the liked tab and returns its SearchFragment child. filter opens a filter dialog,
 * sets the sex boxes and the age range, and applies it; list gives the results RecyclerView. Users
 * seeded with user and account are dropped after each test by tearDown. State moves between tests
 * only through the server store.
 */
package com.dalralin.android.cards

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.main.MainActivity
import com.dalralin.android.search.SearchFragment
import com.google.android.material.slider.RangeSlider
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
class SearchTest {
    private val store get() = AppDriver.server.store()

    @Before
    fun setUp() = AppDriver.pointAppAtServer()

    @After
    fun tearDown() = dropUsers()

    /**
     * The search is the child fragment of the main screen's liked fragment, reached by tapping the
     * liked item of the navigation.
     */
    private fun search(main: MainActivity): SearchFragment {
        main.findViewById<View>(R.id.navigation_liked)!!.performClick()
        AppDriver.waitFor { main.likedFragment!!.child != null }
        return main.likedFragment!!.child as SearchFragment
    }

    /** Opens the filter (of the search, or of [s] through [open]), sets it as a user would and applies it. */
    private fun filter(s: Fragment, men: Boolean, women: Boolean, minAge: Int, maxAge: Int,
                       open: View = s.requireView().findViewById(R.id.btn_search_filter)!!, tag: String = "searchFilter") {
        open.performClick()
        // Waits for the dialog's view before reading it. If the view never comes, requireView on
        // the next line throws.
        AppDriver.waitFor { s.childFragmentManager.findFragmentByTag(tag)?.view != null }
        val v = s.childFragmentManager.findFragmentByTag(tag)!!.requireView()
        v.findViewById<CheckBox>(R.id.filter_men)!!.isChecked = men
        v.findViewById<CheckBox>(R.id.filter_women)!!.isChecked = women
        // The slider takes float values, and both ends are set in one call.
        v.findViewById<RangeSlider>(R.id.filter_age_slider)!!.setValues(minAge.toFloat(), maxAge.toFloat())
        v.findViewById<View>(R.id.filter_apply)!!.performClick()
    }

    private fun list(s: SearchFragment) = s.requireView().findViewById<RecyclerView>(R.id.rv_search)!!

    @Test
    fun filterResultsPagesAndOpenAProfile() {
        // Of these 23 users, the filter for women aged 25 to 35 matches only the 21 women aged 30.
        // Max is a man, and Older is outside the range at 50.
        for (k in 0 until 21) user("Woman$k", false, 30, 1)
        val max = user("Max", true, 31, 1)
        user("Older", false, 50, 1)
        val main = startLoggedIn(account())
        val s = search(main)

        filter(s, men = false, women = true, minAge = 25, maxAge = 35)
        val rv = list(s)
        // The first page holds 20 of the 21 matches.
        assertTrue(AppDriver.waitFor { rv.adapter!!.itemCount == 20 })
        assertEquals("Woman0", rowNames(rv).first())
        // Scrolling to position 19, the last row of the first page, makes the list load the next
        // page. That page adds the 21st match.
        rv.scrollToPosition(19)
        assertTrue(AppDriver.waitFor { rv.adapter!!.itemCount == 21 })

        filter(s, men = true, women = false, minAge = 25, maxAge = 35)
        // childCount is checked as well, so the single row is laid out before its name is read.
        assertTrue(AppDriver.waitFor { rv.adapter!!.itemCount == 1 && rv.childCount == 1 })
        assertEquals(listOf("Max"), rowNames(rv))
        tapRow(rv, "Max")
        assertTrue(AppDriver.waitFor { main.currentTag == max })
    }

    @Test
    fun aFilterChangeRestartsTheCards() {
        user("Anna", false, 20, 1)
        user("Max", true, 31, 1)
        val main = startLoggedIn(account())
        main.findViewById<View>(R.id.navigation_visitors)!!.performClick()
        val cards = main.visitorsFragment!!
        // Before any filter, the cards show Anna, a woman of 20.
        assertTrue(AppDriver.waitFor { cards.currentProfile?.userName == "Anna" })
        filter(search(main), men = true, women = false, minAge = 25, maxAge = 35)
        main.findViewById<View>(R.id.navigation_visitors)!!.performClick()
        // After the filter for men aged 25 to 35, the cards start over and show Max, 31.
        assertTrue(AppDriver.waitFor { cards.currentProfile?.userName == "Max" })
    }

    @Test
    fun aFilterChangeInTheCardsReloadsTheSearch() {
        user("Anna", false, 20, 1)
        user("Max", true, 31, 1)
        val main = startLoggedIn(account())
        val rv = list(search(main))
        assertTrue(AppDriver.waitFor { "Anna" in rowNames(rv) })
        main.findViewById<View>(R.id.navigation_visitors)!!.performClick()
        val cards = main.visitorsFragment!!
        assertTrue(AppDriver.waitFor { cards.currentProfile != null })
        // The filter is opened from the top card's menu button, which shows it under the
        // "searchFragment" tag.
        filter(cards, men = true, women = false, minAge = 25, maxAge = 35,
            open = cards.topCard!!.findViewById(R.id.brivofen_menu_button)!!, tag = "searchFragment")
        val s = search(main)
        // The search reloads with the cards' filter, so only Max is left.
        assertTrue(AppDriver.waitFor { rowNames(list(s)) == listOf("Max") })
    }

    @Test
    fun aPageThatArrivesAfterTheSearchWasLeftShowsOnReturn() {
        user("Anna", false, 30, 1)
        val main = startLoggedIn(account())
        val s = search(main)
        // The server holds its reply until the search's view is gone.
        synchronized(store) {
            // While the lock is held, the search is filtered and then left, and the test waits
            // until its view is gone. The reply can only come after that.
            filter(s, men = false, women = true, minAge = 25, maxAge = 35)
            main.findViewById<View>(R.id.navigation_visitors)!!.performClick()
            assertTrue(AppDriver.waitFor { s.view == null })
        }
        // A new search view has to show the page that arrived while no view existed.
        val again = search(main)
        assertTrue(AppDriver.waitFor { rowNames(list(again)) == listOf("Anna") })
    }

    @Test
    fun aFailedLoadOffersARetry() {
        user("Anna", false, 30, 1)
        val main = startLoggedIn(account())
        val s = search(main)
        // Requests to localhost are refused from now on, so the filtered load fails.
        store.setRefusedHost("localhost")
        filter(s, men = false, women = true, minAge = 25, maxAge = 35)
        val empty = s.requireView().findViewById<TextView>(R.id.tv_search_empty)!!
        // The failure is reported through the empty-state text, which shows the retry string. This
        // wait gets a longer timeout of 20 seconds.
        assertTrue(AppDriver.waitFor(20000) { empty.visibility == View.VISIBLE && empty.text.toString() == main.getString(R.string.search_error_retry) })
        store.setRefusedHost(null)
        // Tapping the empty text retries the load, now with the host allowed again.
        empty.performClick()
        val rv = list(s)
        assertTrue(AppDriver.waitFor { rv.childCount == 1 })
        assertEquals(listOf("Anna"), rowNames(rv))
    }
}
