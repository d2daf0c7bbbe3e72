/*
 * Drives another user's profile screen through its UI in Robolectric and checks each effect
 * against the in-process server store. Before each test, setUp creates a logged-in account and a
 * user Anna with three photos; start() and openFromGrid from ProfileSteps then bring her profile
 * up as a section of the main screen. Some tests make the store refuse localhost to force
 * failures, and they must clear that again before later steps. The report test blocks Anna and
 * checks the block survives a process restart; the rotation test empties the store's reports
 * afterwards.
 */
package com.dalralin.android.profile

import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.chat.ChatDriver
import com.dalralin.android.main.MainActivity
import com.dalralin.android.newAccount
import com.dalralin.android.profile.ProfileSteps.click
import com.dalralin.android.profile.ProfileSteps.openFromGrid
import com.dalralin.android.profile.ProfileSteps.start
import com.dalralin.android.profile.ProfileSteps.toast
import com.dalralin.android.profile.report.BlockingResultFragment
import com.dalralin.android.profile.report.ReportFragment
import com.dalralin.android.search.SearchAdapter
import com.dalralin.android.storeLogin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/** Another user's profile, reached from the own profile's "people you may like" grid. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OtherProfileTest {
    /**
     * A getter, so each use reads AppDriver.server.store() again rather than a value kept from
     * construction.
     */
    private val store get() = AppDriver.server.store()
    private lateinit var me: String
    /**
     * The id addUser returns; tests compare it with the profile section's tag and with the target
     * of the server's favorite, vote and report records.
     */
    private lateinit var anna: String
    // The stand-in server lives as long as the test JVM, so each test's users get their own names.
    private val annaName = "Anna" + System.nanoTime() % 1000000

    @Before
    fun setUp() {
        AppDriver.pointAppAtServer()
        me = newAccount()
        // The 22 comes back in the grid caption "name, 22", and the 3 matches the three photos
        // counted by the photo adapter and the fullscreen pager.
        anna = store.addUser(annaName, false, 22, 3)
        storeLogin(me)
    }

    @Test
    fun profileShowsDetailsPhotosAndMoreProfiles() {
        val bellaName = "Bella" + System.nanoTime() % 1000000
        store.addUser(bellaName, false, 21, 1)
        val main = start()
        val profile = openFromGrid(main, "$annaName, 22")
        assertEquals(anna, main.currentTag)
        assertEquals(annaName, profile.nameText.text.toString())
        assertEquals("22", profile.ageText.text.toString())
        assertEquals(3, profile.photoAdapter.itemCount)
        // itemCount is known before any image is ready, so the test waits for the first bitmap
        // instead of asserting it at once.
        assertTrue(AppDriver.waitFor { profile.photoAdapter.bitmaps?.get(0) != null })
        // "More profiles": a cell opens that profile in its own section.
        assertTrue(AppDriver.waitFor { profile.gridAdapter.items.any { it.caption == "$bellaName, 21" } })
        // The index in the grid's items is passed to ProfileCallbacks.onResult, which stands in
        // for tapping that cell.
        val bella = profile.gridAdapter.items.indexOfFirst { it.caption == "$bellaName, 21" }
        // The 0 and true are passed as they stand; the wait below checks that the current section
        // became Bella's profile.
        ProfileCallbacks(profile, 0).onResult(bella, true)
        assertTrue(AppDriver.waitFor { (main.currentFragment as? ProfileFragment)?.filter?.nickname == bellaName })
        // "View more profiles" goes to the profiles section.
        click(main.currentFragment!!, R.id.po_view_more)
        assertTrue(AppDriver.waitFor { main.currentTag == "2" })
    }

    @Test
    fun favoriteAndLikeReachTheServer() {
        val main = start()
        val profile = openFromGrid(main, "$annaName, 22")
        click(profile, R.id.po_fab_favorite)
        // The wait polls the server, so it passes only once the favorite request has been handled
        // there.
        assertTrue(AppDriver.waitFor { store.favorite(me, anna) })
        assertTrue(profile.filter.favorite)
        click(profile, R.id.po_fab_like)
        // Each tap on like sends a vote: the first has isHot true, and the second, checked on the
        // last vote, has isHot false and clears filter.liked.
        assertTrue(AppDriver.waitFor { store.votes().any { it["target"] == anna && it["isHot"] == true } })
        assertTrue(profile.filter.liked)
        click(profile, R.id.po_fab_like)
        assertTrue(AppDriver.waitFor { store.votes().last()["isHot"] == false })
        assertFalse(profile.filter.liked)
        // A request that fails puts the flag back and says so.
        store.setRefusedHost("localhost")
        click(profile, R.id.po_fab_favorite)
        // The longer timeout leaves room for the refused request to fail before the error toast
        // appears.
        assertTrue(AppDriver.waitFor(15000) { toast() == main.getString(R.string.error_setFavorite_msg) })
        store.setRefusedHost(null)
        // After the failure the local flag is back to true, matching the server, which still holds
        // the favorite.
        assertTrue(profile.filter.favorite)
        assertTrue(store.favorite(me, anna))
    }

    @Test
    fun writeMessageOpensTheChat() {
        val main = start()
        val profile = openFromGrid(main, "$annaName, 22")
        click(profile, R.id.po_fab_message)
        // A chat section is tagged "sec_int_" followed by the other user's id.
        assertTrue(AppDriver.waitFor { main.currentTag == "sec_int_$anna" })
    }

    @Test
    fun fullscreenViewerSwipesBetweenPhotos() {
        val main = start()
        val profile = openFromGrid(main, "$annaName, 22")
        click(profile, R.id.po_fullscreen)
        val viewer = AppDriver.follow(main) as FullscreenPhotoActivity
        val pager = viewer.requireViewById<ViewPager2>(R.id.view_pager)
        assertEquals(3, pager.adapter!!.itemCount)
        // Jumps to the last of the three pages and waits until the viewer's shared pagerAdapter
        // holds that page's bitmap.
        pager.currentItem = 2
        assertTrue(AppDriver.waitFor { FullscreenPhotoActivity.pagerAdapter.bitmaps[2] != null })
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun reportReachesTheServer_theUserIsBlocked() {
        val bellaName = "Bella" + System.nanoTime() % 1000000
        val bella = store.addUser(bellaName, false, 21, 1)
        // Both users message me, so both have chats; Anna's missing row after the block then shows
        // the block's effect.
        store.message(anna, me, "Hi")
        store.message(bella, me, "Hello")
        val main = start()
        val profile = openFromGrid(main, "$annaName, 22")
        click(profile, R.id.po_report)
        val sheet = profile.childFragmentManager.findFragmentByTag("reportFragment") as ReportFragment
        // Looks up the step fragment in fl_root on each call, because every click below swaps in
        // the next step.
        fun step() = sheet.childFragmentManager.findFragmentById(R.id.fl_root)!!.requireView()
        step().requireViewById<TextView>(R.id.tv_lock_and_report).performClick()
        // The condition is always false, so this only lets 300 ms of looper time pass while the
        // next step is put in place.
        AppDriver.waitFor(300) { false }
        step().requireViewById<ListView>(R.id.lv_items).let { it.performItemClick(it, 0, 0) }   // fake profile
        AppDriver.waitFor(300) { false }
        step().requireViewById<ListView>(R.id.lv_items).let { it.performItemClick(it, 5, 5) }   // other: typed text
        AppDriver.waitFor(300) { false }
        // Send stays disabled for the typed-text reason until some text is entered.
        assertFalse(step().requireViewById<TextView>(R.id.btn_send).isEnabled)
        step().requireViewById<TextView>(R.id.et_message).text = "Copied photos"
        step().requireViewById<TextView>(R.id.btn_send).performClick()
        assertTrue(AppDriver.waitFor { store.reports().isNotEmpty() })
        // The report is stored with the reporter's publicId, Anna as target, the reason id sent
        // for the chosen items, and the typed text.
        assertEquals(mapOf("reporter" to store.account(me)!!["publicId"], "target" to anna, "reasonId" to 19L, "text" to "Copied photos"),
            store.reports()[0])
        AppDriver.waitFor(300) { false }
        step().requireViewById<TextView>(R.id.btn_ok).performClick()
        // OK on the result step closes the sheet and leaves Anna's profile section.
        assertTrue(AppDriver.waitFor { main.currentFragment !is ProfileFragment })

        // Blocked: after a restart, only Bella shows in Search (the first section) and in the chats list.
        AppDriver.restartProcess()
        val again = start()
        // The first section (likedFragment) wraps the Search fragment as its child.
        val search = again.likedFragment!!.child as com.dalralin.android.search.SearchFragment
        val adapter = search.requireView().requireViewById<RecyclerView>(R.id.rv_search).adapter as SearchAdapter
        assertTrue(AppDriver.waitFor { adapter.items.any { it.userName == bellaName } })
        assertFalse(adapter.items.any { it.userName == annaName })
        ChatDriver.openChats(again)
        assertTrue(AppDriver.waitFor { ChatDriver.row(again, bellaName) != null })
        assertNull(ChatDriver.row(again, annaName))
    }

    @Test
    fun theBlockResultStillClosesAfterARotation() {
        val main = start()
        val profile = openFromGrid(main, "$annaName, 22")
        click(profile, R.id.po_report)
        val sheet = profile.childFragmentManager.findFragmentByTag("reportFragment") as ReportFragment
        // tv_lock blocks without the report reasons, so the sheet goes straight to
        // BlockingResultFragment.
        sheet.childFragmentManager.findFragmentById(R.id.fl_root)!!.requireView().requireViewById<TextView>(R.id.tv_lock).performClick()
        assertTrue(AppDriver.waitFor { sheet.childFragmentManager.findFragmentById(R.id.fl_root) is BlockingResultFragment })
        // After recreation the sheet is a new instance inside nested fragment managers, so this
        // searches each manager's children depth-first and returns the first match.
        fun find(fm: FragmentManager): ReportFragment? =
            fm.findFragmentByTag("reportFragment") as? ReportFragment ?: fm.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
        // recreate returns the new activity; the old sheet reference no longer belongs to a live
        // screen.
        val again = find((AppDriver.recreate(main) as MainActivity).supportFragmentManager)!!
        AppDriver.waitFor(300) { false }
        again.childFragmentManager.findFragmentById(R.id.fl_root)!!.requireView().requireViewById<TextView>(R.id.btn_ok).performClick()
        // Passes when the dialog is gone (null) or no longer showing.
        assertTrue(AppDriver.waitFor { again.dialog?.isShowing != true })
        // The block is a report on the server; the next tests find none, as before.
        synchronized(store) { ReflectionHelpers.getField<MutableList<*>>(store, "reports").clear() }
    }

    @Test
    fun failedLoadShowsRetry() {
        val main = start()
        // Starts from the own profile, then opens Anna through the navigation listener while every
        // request to localhost is refused.
        ProfileSteps.home(main)
        store.setRefusedHost("localhost")
        navigation.FragmentListenerAdapter(main).onProfileClicked(com.dalralin.android.model.ProfileBase(anna))
        // The wait of up to 20 seconds covers the failed load until the profile's content
        // container turns visible.
        assertTrue(AppDriver.waitFor(20000) { (main.currentFragment as? ProfileFragment)?.contentContainer?.visibility == android.view.View.VISIBLE })
        store.setRefusedHost(null)
        val profile = main.currentFragment as ProfileFragment
        click(profile, R.id.po_retry)
        // With the host allowed again, retry loads Anna's data and fills her name.
        assertTrue(AppDriver.waitFor { profile.nameText.text.toString() == annaName })
    }
}
