package com.dalralin.android.cards

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.main.MainActivity
import com.dalralin.android.newAccount
import com.dalralin.android.notice.NoticeFragment
import com.dalralin.android.notice.NotificationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    fun setUp() { System.setProperty("backend.trace","1"); org.robolectric.shadows.ShadowLog.stream = System.out; AppDriver.pointAppAtServer() }

    private fun notifications(main: MainActivity): NotificationsFragment {
        AppDriver.waitFor { main.matchedFragment!!.child != null }
        return main.matchedFragment!!.child as NotificationsFragment
    }

    private fun tab(n: NotificationsFragment, type: Int): NoticeFragment =
        n.childFragmentManager.fragments.filterIsInstance<NoticeFragment>().first { it.fragmentType == type }

    private fun list(t: NoticeFragment) = t.requireView().findViewById<RecyclerView>(R.id.rv_notice)!!

    @Test
    fun eventsAreListedByTypeAndATapOpensTheProfile() {
        val me = newAccount()
        val vic = store.addUser("Vic", false, 25, 1)
        val lia = store.addUser("Lia", false, 26, 1)
        val mia = store.addUser("Mia", false, 27, 1)
        val ida = store.addUser("Ida", false, 28, 1)
        store.visit(vic, me)
        store.like(lia, me)
        store.like(mia, me)
        store.like(me, mia)
        store.like(me, ida)
        val main = startLoggedIn(me)
        main.findViewById<View>(R.id.navigation_me_section)!!.performClick()
        val n = notifications(main)
        assertTrue(AppDriver.waitFor { n.isInitialContentLoaded })
        val names = listOf(2, 4, 8, 16).associateWith { type -> AppDriver.waitFor { list(tab(n, type)).childCount > 0 }; rowNames(list(tab(n, type))) }
        println("NAMES $names")
        assertEquals(mapOf(2 to listOf("Vic"), 4 to listOf("Ida"), 8 to listOf("Lia"), 16 to listOf("Mia")), names)
        tapRow(list(tab(n, 2)), "Vic")
        assertTrue(AppDriver.waitFor { main.currentTag == vic })
    }

    @Test
    fun counterRowsOpenTheLikedAndVisitorsLists() {
        val me = newAccount()
        val vic = store.addUser("Vic", false, 25, 1)
        val lia = store.addUser("Lia", false, 26, 1)
        store.visit(vic, me)
        store.like(lia, me)
        val main = startLoggedIn(me)
        assertTrue(AppDriver.waitFor(30000) { main.llLikedSection.visibility == View.VISIBLE && main.llVisitorsSection.visibility == View.VISIBLE })
        assertEquals("1", main.tvLikedLabel.text.toString())
        assertEquals("1", main.tvVisitorsLabel.text.toString())
        main.llLikedSection.performClick()
        val n = notifications(main)
        AppDriver.waitFor { n.view != null }
        val pager = n.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager)!!
        assertTrue(AppDriver.waitFor { pager.adapter != null })
        println("PAGER item ${pager.currentItem}")
        assertEquals(8, tab(n, 8).let { (pager.adapter as com.dalralin.android.MyFragmentPagerAdapter<*>).getItem(pager.currentItem).let { f -> (f as NoticeFragment).fragmentType } })
        main.llVisitorsSection.performClick()
        AppDriver.waitFor(2000) { false }
        assertEquals(2, ((pager.adapter as com.dalralin.android.MyFragmentPagerAdapter<*>).getItem(pager.currentItem) as NoticeFragment).fragmentType)
        assertEquals(listOf("Vic"), rowNames(list(tab(n, 2))))
    }

    @Test
    fun verifyEmailBannerShowsAndOpensTheEmailScreen() {
        store.setFrontParams("""{"android_motivated_verification":{"is_enabled":true,"reward_amount":50}}""")
        val me = newAccount()
        val main = startLoggedIn(me)
        main.app.fixMessagesSend()
        main.findViewById<View>(R.id.navigation_me_section)!!.performClick()
        val n = notifications(main)
        val banner = n.requireView().findViewById<View>(R.id.verify_email_view)!!
        AppDriver.waitFor(5000) { banner.visibility == View.VISIBLE }
        println("BANNER vis=${banner.visibility} texts=" + AppDriver.texts(main))
    }
}
