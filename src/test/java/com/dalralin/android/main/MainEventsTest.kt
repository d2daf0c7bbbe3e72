package com.dalralin.android.main

import android.view.View
import app.core.SessionManager2
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.chat.InterlocutorFragment
import com.dalralin.android.newAccount
import com.dalralin.android.profile.ProfileFragment
import com.dalralin.android.storeLogin
import chat.PublicProfileFragment
import matched.MatchedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The events poll: section counters, bottom navigation badges and the in-app notifications. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainEventsTest {
    @Before
    fun setUp() {
        AppDriver.pointAppAtServer()
        SessionManager2.instance = null
    }

    @Test
    fun eventsPollUpdatesCountersBadgesAndNotifications() {
        val store = AppDriver.server.store()
        val me = newAccount()
        val liker = store.addUser("Anna", false, 27, 1)
        val visitor = store.addUser("Maria", false, 31, 1)
        storeLogin(me)
        val main = launchMain()
        store.visit(visitor, me)
        store.like(liker, me)
        store.message(liker, me, "Hi there")

        // The poll runs ten seconds after the screen resumed.
        assertTrue(AppDriver.waitFor(40000) { main.llLikedSection.visibility == View.VISIBLE })
        assertEquals("1", main.tvLikedLabel.text.toString())
        assertEquals(View.VISIBLE, main.llVisitorsSection.visibility)
        assertEquals("1", main.tvVisitorsLabel.text.toString())
        assertEquals(View.GONE, main.llMatchedSection.visibility)
        assertEquals(2, main.bnvNavigation.getBadge(R.id.navigation_me_section)!!.number)
        assertEquals(1, main.bnvNavigation.getBadge(R.id.navigation_messages)!!.number)

        // The newest events stay in the list (two by default): the like and the message.
        val adapter = main.notificationsAdapter!!
        assertEquals(listOf("like", "message"), adapter.items.map { it.eventType })
        AppDriver.waitFor { main.rvNotifications.childCount == 2 }
        // A tap on the message opens the chat with its sender and leaves the list.
        main.rvNotifications.getChildAt(1).performClick()
        assertEquals("sec_int_$liker", main.currentTag)
        assertEquals(listOf("like"), adapter.items.map { it.eventType })
        AppDriver.waitFor { (main.currentFragment as PublicProfileFragment).child != null }
        assertTrue((main.currentFragment as PublicProfileFragment).child is InterlocutorFragment)
        // A tap on the like opens the liker's profile.
        AppDriver.waitFor { main.rvNotifications.childCount == 1 }
        main.rvNotifications.getChildAt(0).performClick()
        assertEquals(liker, main.currentTag)
        assertTrue(AppDriver.waitFor { main.shown() is ProfileFragment })

        // The liked counter row opens the matched section on its "liked me" tab.
        main.llLikedSection.performClick()
        assertEquals("4", main.currentTag)
        assertTrue(AppDriver.waitFor { main.shown() is MatchedFragment && main.matchedTab() == 2 })
    }

    @Test
    fun aNotificationGoesAwayByItsCloseButtonOrAfterTenSeconds() {
        val store = AppDriver.server.store()
        val me = newAccount()
        val visitor = store.addUser("Maria", false, 31, 1)
        val other = store.addUser("Olga", false, 24, 1)
        storeLogin(me)
        val main = launchMain()
        store.visit(visitor, me)
        store.visit(other, me)
        val adapter = main.notificationsAdapter!!
        assertTrue(AppDriver.waitFor(40000) { adapter.itemCount == 2 })
        AppDriver.waitFor { main.rvNotifications.childCount == 2 }
        main.rvNotifications.getChildAt(0).findViewById<View>(R.id.btn_popupClose)!!.performClick()
        assertEquals(1, adapter.itemCount)
        assertEquals("2", main.currentTag)
        // The other one expires ten seconds (of the wall clock the adapter reads) after it came.
        Thread.sleep(10000)
        assertTrue(AppDriver.waitFor(12000) { adapter.itemCount == 0 })
    }
}
