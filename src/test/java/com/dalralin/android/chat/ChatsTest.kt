/*
 * Robolectric tests that seed the test server's store with users and messages, start the main
 * screen for a fresh account and open its chats tab, then check the list's order, its previews and
 * unread badges, the verify-email banner, the welcome-bonus offer and ChatManager's loads. setUp
 * points the app at the server and clears the front params. A test that needs the banner or the
 * offer sets its own params before startMain. Loading is asynchronous, so every check on the list
 * first polls with AppDriver.waitFor.
 */
package com.dalralin.android.chat

import android.view.View
import android.widget.TextView
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.chat.ChatDriver.openChats
import com.dalralin.android.chat.ChatDriver.row
import com.dalralin.android.chat.ChatDriver.startMain
import com.dalralin.android.chat.ChatDriver.store
import com.dalralin.android.feature.presentation.email.EmailActivity
import com.dalralin.android.newAccount
import com.dalralin.android.purchase.PurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/** The chats list: conversations, unread counts, the verify-email banner and the welcome offer. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatsTest {
    @Before
    fun setUp() {
        AppDriver.pointAppAtServer()
        // Empty front params leave the banner and the offer off unless a test turns them on before
        // starting the main screen.
        store.setFrontParams("{}")
    }

    @Test
    fun listShowsConversationsNewestFirstWithServerUnreadCounts() {
        val me = newAccount()
        val ann = store.addUser("Ann", false, 25, 1)
        val bob = store.addUser("Bob", true, 31, 0)
        // Two incoming messages from Ann make the "2" badge checked below; the outgoing message to
        // Bob is sent last, so Bob's conversation is the newest.
        store.message(ann, me, "Hi there")
        store.message(ann, me, "Are you here?")
        store.message(me, bob, "Hello Bob")
        val main = startMain(me)
        val chats = openChats(main)
        // Rows appear only after the asynchronous load, so both are awaited before any text is
        // read.
        assertTrue(AppDriver.waitFor { row(main, "Ann") != null && row(main, "Bob") != null })

        val texts = AppDriver.texts(main)
        // The order of the collected texts stands for the order of the rows: Bob, written to last,
        // comes first.
        assertTrue(texts.indexOf("Bob") < texts.indexOf("Ann"))
        assertEquals("2", row(main, "Ann")!!.requireViewById<TextView>(R.id.tv_unread).text)
        assertTrue("You: Hello Bob" in texts)
        // Bob has nothing unread, so his badge is hidden rather than showing zero.
        assertEquals(View.GONE, row(main, "Bob")!!.requireViewById<View>(R.id.tv_unread).visibility)
        // Without the server's word, neither the banner nor the offer shows.
        assertEquals(View.GONE, chats.requireView().requireViewById<View>(R.id.v_verify_email).visibility)
        assertEquals(View.GONE, chats.requireView().requireViewById<View>(R.id.tv_welcome_bonus).visibility)
    }

    @Test
    fun verifyEmailBannerOpensEmailScreenAndCloses() {
        // The reward of 50 set here is the number that the banner's button text is checked for
        // below.
        store.setFrontParams("""{"android_motivated_verification":{"is_enabled":true,"reward_amount":50}}""")
        val me = newAccount()
        val main = startMain(me)
        // The banner is offered to a user who has sent a message.
        AppDriver.app().fixMessagesSend()
        val banner = openChats(main).requireView().requireViewById<View>(R.id.v_verify_email)
        assertTrue(AppDriver.waitFor { banner.visibility == View.VISIBLE })

        // Called right before each click whose started screen waitStarted checks, as again in the
        // welcome-offer test.
        ChatDriver.started()
        assertTrue("50" in banner.requireViewById<TextView>(R.id.button).text)
        banner.requireViewById<View>(R.id.button).performClick()
        assertTrue(ChatDriver.waitStarted(EmailActivity::class.java))
        banner.requireViewById<View>(R.id.iv_close).performClick()
        assertTrue(AppDriver.waitFor { banner.visibility == View.GONE })
    }

    @Test
    fun anInitialLoadOvertakenByAFullReloadLetsTheNextOneFinish() {
        val main = startMain(newAccount())
        openChats(main)
        val chats = ChatManager.get()
        // The first load must finish before a second initialLoad is started and overtaken.
        assertTrue(AppDriver.waitFor { chats.isInitialLoadFinished })
        chats.initialLoad()
        // A full reload started right after the new initial load is what overtakes it.
        chats.loadNewMessages(null, -1)
        // The overtaken load has started; it drops its result.
        assertTrue(AppDriver.waitFor { ReflectionHelpers.getField<Int>(chats, "initialLoad") != 1 })
        // Every poll calls initialLoad again, so this passes only if a load started after the
        // overtaken one can still finish.
        assertTrue(AppDriver.waitFor { chats.initialLoad(); chats.isInitialLoadFinished })
    }

    @Test
    fun welcomeBonusOfferOpensPurchaseScreen() {
        // Zero minutes after login makes the offer due as soon as the chats list opens.
        store.setFrontParams("""{"android_welcome_bonus":{"is_enabled":true,"time_after_login_minutes":0}}""")
        val main = startMain(newAccount())
        val offer = openChats(main).requireView().requireViewById<View>(R.id.tv_welcome_bonus)
        assertTrue(AppDriver.waitFor { offer.visibility == View.VISIBLE })

        ChatDriver.started()
        offer.performClick()
        assertTrue(ChatDriver.waitStarted(PurchaseActivity::class.java))
    }
}
