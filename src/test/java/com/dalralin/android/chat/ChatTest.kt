/*
 * Checks the chat with one user against the test server. Each test makes an account and a partner,
 * Ann, seeds messages in the store, and starts the main screen through ChatDriver. It reaches the
 * chat either from the chats list or from Ann's profile. Results are checked on two sides: in the
 * store's records, through messagesBetween, and in the texts shown in the message list, through
 * chatTexts and chatView. The status labels of failed messages are found by their exact text. The
 * last test relies on the app's polling for new events.
 */
package com.dalralin.android.chat

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.FileOutputStream
import org.robolectric.annotation.GraphicsMode
import com.dalralin.android.AppDriver
import com.dalralin.android.NotificationHelper
import com.dalralin.android.R
import com.dalralin.android.SplashActivity
import com.dalralin.android.chat.ChatDriver.chatShown
import com.dalralin.android.chat.ChatDriver.chatTexts
import com.dalralin.android.chat.ChatDriver.chatView
import com.dalralin.android.chat.ChatDriver.find
import com.dalralin.android.chat.ChatDriver.openChatFromList
import com.dalralin.android.chat.ChatDriver.openChats
import com.dalralin.android.chat.ChatDriver.send
import com.dalralin.android.chat.ChatDriver.startMain
import com.dalralin.android.chat.ChatDriver.store
import com.dalralin.android.lib.IntentUtils
import com.dalralin.android.newAccount
import org.robolectric.Shadows.shadowOf
import com.dalralin.android.purchase.PurchaseActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowPopupMenu

/** The chat with one user: opening it, its history, sending, the message actions and coins. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatTest {
    /**
     * The label shown under a message that did not go through. chatView finds it by exact text,
     * and tapping it opens the message's menu.
     */
    private val notSent = "Not sent. Tap to resend or delete"
    /**
     * The label shown under a message refused for lack of coins. It is tapped in the same way, to
     * resend or delete.
     */
    private val unpaid = "Not delivered: not enough coins. Tap to resend or delete"

    @Before
    fun setUp() {
        AppDriver.pointAppAtServer()
        // Sends cost nothing unless a test sets a price. The test of coins raises it to 5.
        store.setMessagePrice(0.0)
    }

    @Test
    fun openFromListShowsHistoryAndMarksItRead() {
        val me = newAccount()
        val ann = store.addUser("Ann", false, 25, 1)
        store.message(me, ann, "Hello Ann")
        store.message(ann, me, "Hi there")
        store.message(ann, me, "Are you here?")
        val main = startMain(me)
        openChats(main)
        val chat = openChatFromList(main, "Ann")

        assertTrue(AppDriver.waitFor { chatTexts(chat) == listOf("Hello Ann", "Hi there", "Are you here?") })
        // Once the chat has been opened, every message in the conversation is either outgoing or
        // marked read on the server.
        assertTrue(AppDriver.waitFor { store.messagesBetween(me, ann).all { it["isRead"] == true || it["isOut"] == true } })
    }

    @Test
    fun openFromProfileStartsTheChat() {
        val me = newAccount()
        val ann = store.addUser("Ann", false, 25, 1)
        store.message(ann, me, "Hi there")
        // A tapped "liked you" notification opens Ann's profile.
        val main = startMain(me, SplashActivity.getStartIntent(AppDriver.app(), NotificationHelper.NOTIFICATION_ID_LIKED, ann))
        assertTrue(AppDriver.waitFor { main.findViewById<View>(R.id.po_fab_message) != null })
        main.findViewById<View>(R.id.po_fab_message)!!.performClick()

        assertTrue(AppDriver.waitFor { chatShown(main) })
        // The chat is shown under the tag "sec_int_" followed by Ann's id.
        assertEquals("sec_int_$ann", main.currentTag)
        assertTrue(AppDriver.waitFor { chatTexts(find<InterlocutorFragment>(main)!!) == listOf("Hi there") })
    }

    @Test
    fun sentTextReachesServerAndShows() {
        val me = newAccount()
        val ann = store.addUser("Ann", false, 25, 1)
        store.message(ann, me, "Hi there")
        val main = startMain(me)
        openChats(main)
        val chat = openChatFromList(main, "Ann")
        // The server stores the text without its leading and trailing blanks, and the input field
        // is emptied after the send.
        send(chat, "  Nice to meet you ")

        assertTrue(AppDriver.waitFor { store.messagesBetween(me, ann).any { it["text"] == "Nice to meet you" } })
        assertTrue(AppDriver.waitFor { chatTexts(chat) == listOf("Hi there", "Nice to meet you") })
        assertEquals("", chat.requireView().requireViewById<android.widget.EditText>(R.id.et_message).text.toString())
    }

    @Test
    fun aTextAlsoSentFromElsewhereShowsTwice() {
        val me = newAccount()
        val ann = store.addUser("Ann", false, 25, 1)
        store.message(ann, me, "Hi there")
        val main = startMain(me)
        openChats(main)
        val chat = openChatFromList(main, "Ann")
        // The same text, sent a moment before on another device, comes back in this send's answer.
        store.message(me, ann, "ok")
        send(chat, "ok")

        assertTrue(AppDriver.waitFor { store.messagesBetween(me, ann).count { it["text"] == "ok" } == 2 })
        assertTrue(AppDriver.waitFor { chatTexts(chat) == listOf("Hi there", "ok", "ok") })
        // The chat manager's message list keeps both copies of "ok"; equal texts are not merged.
        assertEquals(listOf("Hi there", "ok", "ok"), ChatManager.get().getProfile(ann).messagesList.map { it.text })
    }

    @Test
    fun anAvatarThatFailedToLoadLoadsOnRefresh() {
        val me = newAccount()
        val ann = store.addUser("Ann", false, 25, 1)
        store.message(ann, me, "Hi there")
        val main = startMain(me, SplashActivity.getStartIntent(AppDriver.app(), NotificationHelper.NOTIFICATION_ID_LIKED, ann))
        assertTrue(AppDriver.waitFor { main.findViewById<View>(R.id.po_fab_message) != null })
        // From here on, the opening chat's requests and the avatar load are refused, so the chat
        // needs a longer timeout to show.
        store.setRefusedHost("localhost")
        main.findViewById<View>(R.id.po_fab_message)!!.performClick()
        assertTrue(AppDriver.waitFor(20000) { chatShown(main) })
        // Time for the avatar's load to fail too; with the host back, the refresh loads it.
        AppDriver.waitFor(2000) { false }
        store.setRefusedHost(null)
        val toolbar = find<InterlocutorFragment>(main)!!.requireView().requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // The toolbar's refresh item is run directly through its menu.
        toolbar.menu.performIdentifierAction(R.id.menu_refresh, 0)

        // The photo (240x320) replaces the square placeholder.
        assertTrue(AppDriver.waitFor {
            (toolbar.requireViewById<android.widget.ImageView>(R.id.iv_image).drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.let { it.height > it.width } == true
        })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sentPhotoReachesServerAndShows() {
        val me = newAccount()
        val ann = store.addUser("Ann", false, 25, 1)
        store.message(ann, me, "Hi there")
        val main = startMain(me)
        openChats(main)
        val chat = openChatFromList(main, "Ann")
        // A 120 by 160 blue JPEG is written to the cache, to stand as the picked photo.
        val photo = File(main.cacheDir, "picked.jpg")
        FileOutputStream(photo).use {
            Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }

        chat.requireView().requireViewById<View>(R.id.iv_gallery).performClick()
        assertTrue(AppDriver.waitFor { chat.childFragmentManager.findFragmentByTag("galFrag")?.view != null })
        // The sheet's gallery tile starts a picker app (one is installed here); the photo it picks
        // goes to the chat.
        shadowOf(main.packageManager).addResolveInfoForIntent(IntentUtils.getPickPhotoIntent(),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "picker"; name = "Picker" } })
        (chat.childFragmentManager.findFragmentByTag("galFrag") as GalleryBSDialogFragment).requireView()
            .findViewById<View>(R.id.fl_gallery)!!.performClick()
        // Drains the started activities until one is a content pick.
        assertTrue(generateSequence { shadowOf(AppDriver.app()).nextStartedActivity }.any { it.action == Intent.ACTION_GET_CONTENT })
        // The picked photo is handed straight to the chat, as the picker's result would be.
        chat.onImageSelected(Uri.fromFile(photo))

        // The photo's record on the server is matched by its type field, since it has no text.
        assertTrue(AppDriver.waitFor { store.messagesBetween(me, ann).any { it["type"] == 2L } })
        // The send has succeeded when no message shows the not-sent label and exactly one image
        // row is visible.
        assertTrue(AppDriver.waitFor { chatView(chat, notSent) == null && chatImages(chat) == 1 })
    }

    /** The photos shown among the chat's messages. */
    private fun chatImages(chat: InterlocutorFragment): Int {
        // Counts the message rows whose image view is visible. Rows without an image view do not
        // count.
        val list = chat.requireView().requireViewById<RecyclerView>(R.id.rv_messages)
        return (0 until list.childCount).count { list.getChildAt(it).findViewById<View>(R.id.iv_image)?.visibility == View.VISIBLE }
    }

    @Test
    fun emptyMessageIsNotSent() {
        val me = newAccount()
        val ann = store.addUser("Ann", false, 25, 1)
        store.message(ann, me, "Hi there")
        val main = startMain(me)
        openChats(main)
        val chat = openChatFromList(main, "Ann")
        chat.requireView().requireViewById<android.widget.EditText>(R.id.et_message).setText("   ")

        // Only text that is more than blanks enables send; the gallery shows in its place.
        assertFalse(chat.requireView().requireViewById<View>(R.id.iv_send).isEnabled)
        assertEquals(View.VISIBLE, chat.requireView().requireViewById<View>(R.id.iv_gallery).visibility)
        chat.requireView().requireViewById<android.widget.EditText>(R.id.et_message).setText(" a")
        assertTrue(chat.requireView().requireViewById<View>(R.id.iv_send).isEnabled)
        // Only the seeded message is in the store, so nothing was sent.
        assertEquals(1, store.messagesBetween(me, ann).size)
    }

    @Test
    fun sendRefusedByServerShowsNotSentAndDeleteRemovesIt() {
        val me = newAccount()
        val ann = store.addUser("Ann", false, 25, 1)
        store.message(me, ann, "Hello Ann")
        val main = startMain(me)
        openChats(main)
        val chat = openChatFromList(main, "Ann")
        // Ann is deleted on the server after the chat opened, so the server refuses the send.
        store.deleteUser(ann)
        send(chat, "Still there?")

        assertTrue(AppDriver.waitFor { chatView(chat, notSent) != null })
        // A send that did not go through does not count as the user's first message.
        assertFalse(runBlocking { AppDriver.app().chatRepository.isMessageSend() })
        chatView(chat, notSent)!!.performClick()
        // In the message's popup menu, item 2 deletes the message.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(2, 0)
        assertTrue(AppDriver.waitFor { "Still there?" !in chatTexts(chat) })
    }

    @Test
    fun firstDeliveredMessageSetsTheMessageSentFlag() {
        val me = newAccount()
        val ann = store.addUser("Ann", false, 25, 1)
        store.message(ann, me, "Hi there")
        val main = startMain(me)
        openChats(main)
        val chat = openChatFromList(main, "Ann")
        // startMain cleared the flag, so it starts out false here.
        assertFalse(runBlocking { AppDriver.app().chatRepository.isMessageSend() })
        send(chat, "Hello")

        assertTrue(AppDriver.waitFor { runBlocking { AppDriver.app().chatRepository.isMessageSend() } })
    }

    @Test
    fun sendWithoutCoinsOpensPurchaseThenResendDeliversAndDeleteRemoves() {
        val me = newAccount()
        val ann = store.addUser("Ann", false, 25, 1)
        store.message(ann, me, "Hi there")
        store.setMessagePrice(5.0)
        val main = startMain(me)
        openChats(main)
        val chat = openChatFromList(main, "Ann")
        // Clears the activities started so far, so the next wait only sees starts caused by this
        // send.
        ChatDriver.started()
        send(chat, "Hello")

        assertTrue(ChatDriver.waitStarted(PurchaseActivity::class.java))
        assertTrue(AppDriver.waitFor { chatView(chat, unpaid) != null })
        send(chat, "Bye")
        // The server keeps both unpaid messages as hidden records.
        assertTrue(AppDriver.waitFor { store.messagesBetween(me, ann).count { it["isHidden"] == true } == 2 })
        // Offered coins twice (the default threshold), the purchase screen adds its "Get free" page.
        assertTrue(ChatDriver.waitStarted(PurchaseActivity::class.java))
        // The purchase screen is launched directly here, only to read the texts it shows.
        val purchase = AppDriver.launch(Intent(AppDriver.app(), PurchaseActivity::class.java))
        assertTrue(purchase.getString(R.string.purchase_get_title) in AppDriver.texts(purchase))
        purchase.finish()

        // With coins, the first unpaid message is resent and delivered; the second is deleted.
        store.setBalance(me, 10.0, 0.0)
        chatView(chat, unpaid)!!.performClick()
        // Item 1 of the popup menu resends the message.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(1, 0)
        assertTrue(AppDriver.waitFor { store.messagesBetween(me, ann).any { it["text"] == "Hello" && it["isHidden"] == false } })
        // After the resend, exactly one unpaid label is left, the one under "Bye".
        assertTrue(AppDriver.waitFor { chatView(chat, unpaid) != null && chatTexts(chat).count { it == unpaid } == 1 })
        chatView(chat, unpaid)!!.performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(2, 0)
        // Deleting the message also removes its record from the server.
        assertTrue(AppDriver.waitFor { store.messagesBetween(me, ann).none { it["text"] == "Bye" } })
        assertTrue(AppDriver.waitFor { chatTexts(chat) == listOf("Hi there", "Hello") })
    }

    @Test
    fun incomingMessageReachesTheOpenChat() {
        val me = newAccount()
        val ann = store.addUser("Ann", false, 25, 1)
        store.message(ann, me, "Hi there")
        val main = startMain(me)
        openChats(main)
        val chat = openChatFromList(main, "Ann")
        store.message(ann, me, "Are you here?")

        // The events poll (every ten seconds) brings the message into the open chat.
        assertTrue(AppDriver.waitFor(40000) { chatTexts(chat) == listOf("Hi there", "Are you here?") })
    }
}
