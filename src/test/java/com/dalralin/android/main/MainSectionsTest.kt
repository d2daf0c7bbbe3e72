/*
 * Checks the main screen's section switching: taps on the bottom navigation, the back stack in
 * both directions, and the double back press that closes the screen. It also checks the section
 * chosen by a notification passed to launchMain, and the terms screen Splash puts first for a user
 * who has not agreed. Sections are identified by main.currentTag, a section number or, for a user,
 * the user id or sec_int_ plus the id. main.shown() and main.currentFragment give the visible
 * fragment. Each test logs in a fresh account with storeLogin before the first launch.
 */
package com.dalralin.android.main

import android.view.View
import app.brivofen.BrivoFenFragment
import chat.PlaceholderFragment
import chat.PublicProfileFragment
import com.dalralin.android.AppDriver
import com.dalralin.android.SplashActivity
import com.dalralin.android.NotificationHelper
import com.dalralin.android.R
import com.dalralin.android.UserAuth
import com.dalralin.android.newAccount
import com.dalralin.android.profile.ProfileFragment
import com.dalralin.android.profile.UserProfileFragment
import com.dalralin.android.profile.terms.TermsActivity
import com.dalralin.android.storeLogin
import liked.LikedFragment
import matched.MatchedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/** The main screen's sections: bottom navigation, the section Splash hands on, back stack, terms. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainSectionsTest {
    /**
     * Runs before each test, so the app targets the test server.
     */
    @Before
    fun setUp() = AppDriver.pointAppAtServer()

    @Test
    fun bottomNavigationOpensEachSectionAndBackReturns() {
        storeLogin(newAccount())
        val main = launchMain()
        // No section handed on: the search (section 2) opens first.
        assertEquals("2", main.currentTag)
        assertTrue(main.shown() is LikedFragment)
        // The search section shows its content in a child fragment, which must exist once the
        // screen is up.
        assertNotNull((main.currentFragment as LikedFragment).child)

        // The visiting order matters: the back loop below retraces it in reverse.
        val sections = listOf(
            R.id.navigation_visitors to BrivoFenFragment::class.java,
            R.id.navigation_me_section to MatchedFragment::class.java,
            R.id.navigation_messages to PlaceholderFragment::class.java,
            R.id.navigation_gallery to UserProfileFragment::class.java,
        )
        // Each tap must both show the section's fragment and mark its item selected in the
        // navigation bar.
        for ((item, cls) in sections) {
            main.tap(item)
            assertTrue("$item opens ${cls.simpleName}", cls.isInstance(main.shown()))
            assertEquals(item, main.bnvNavigation.selectedItemId)
        }
        // Back goes through the sections in reverse order.
        for ((item, cls) in sections.reversed().drop(1)) {
            // The loop skips the gallery, which is showing, so three backs visit messages,
            // me_section and visitors.
            main.onBackPressedDispatcher.onBackPressed()
            AppDriver.waitFor { cls.isInstance(main.shown()) }
            assertTrue(cls.isInstance(main.shown()))
            assertEquals(item, main.bnvNavigation.selectedItemId)
        }
        // One more back returns to the search section, tag "2", where the tour began.
        main.onBackPressedDispatcher.onBackPressed()
        AppDriver.waitFor { main.currentTag == "2" }
        assertTrue(main.shown() is LikedFragment)
        // On the first section, the first back asks for a second one, which closes the screen.
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(main.getString(R.string.main_pressBackAgain_msg), ShadowToast.getTextOfLatestToast())
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun notificationWithAUserOpensTheirProfileThenTheirChat() {
        val other = AppDriver.server.store().addUser("Anna", false, 27, 1)
        storeLogin(newAccount())
        // A liked notification with a user id opens that user's profile, so the tag is the bare
        // id.
        val main = launchMain(NotificationHelper.NOTIFICATION_ID_LIKED, other)
        assertEquals(other, main.currentTag)
        AppDriver.waitFor { main.shown() is ProfileFragment }
        assertTrue(main.shown() is ProfileFragment)

        val chat = launchMain(NotificationHelper.NOTIFICATION_ID_MESSAGES, other)
        // A message notification opens the chat instead, under the sec_int_ prefix.
        assertEquals("sec_int_$other", chat.currentTag)
        // The safe cast keeps the wait from throwing while a different fragment is still current.
        AppDriver.waitFor { (chat.currentFragment as? PublicProfileFragment)?.child != null }
        assertNotNull((chat.currentFragment as PublicProfileFragment).child)
    }

    @Test
    fun matchedNotificationOpensTheMutualTabOfTheMatchedSection() {
        storeLogin(newAccount())
        // Without a user, a matched notification opens section 4, which sits under the me_section
        // navigation item.
        val main = launchMain(NotificationHelper.NOTIFICATION_ID_MATCHED)
        assertEquals("4", main.currentTag)
        assertTrue(main.shown() is MatchedFragment)
        assertEquals(R.id.navigation_me_section, main.bnvNavigation.selectedItemId)
        // Tabs: visitors, I like, liked me, mutual (section 9 = mutual).
        assertTrue(AppDriver.waitFor { main.matchedTab() == 3 })
    }

    @Test
    fun userWhoHasNotAgreedGetsTheTermsFirst() {
        // The account is stored without the terms agreement, so Splash must route to the terms
        // screen.
        storeLogin(newAccount(), agreedToTerms = false)
        val terms = AppDriver.launch(SplashActivity.getStartIntent(AppDriver.app()))
        assertTrue(terms is TermsActivity)
        val continueButton = terms.findViewById<View>(R.id.btn_continue)!!
        // Continue stays disabled until both boxes are ticked.
        assertFalse(continueButton.isEnabled)
        terms.findViewById<View>(R.id.cb_agree_with_terms)!!.performClick()
        terms.findViewById<View>(R.id.cb_agree_with_policy)!!.performClick()
        continueButton.performClick()
        assertTrue(terms.isFinishing)
        assertTrue(UserAuth.get().isAgreeWithTerms)
        // The next start goes straight to the main screen.
        assertTrue(launchMain() is MainActivity)
    }
}

