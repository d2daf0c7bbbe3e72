package com.dalralin.android.cards

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.brivofen.BrivoFenFragment
import app.core.RemoteSettings
import core.PreloadCallback
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HotOrNotTest {
    private val store get() = AppDriver.server.store()

    @Before
    fun setUp() = AppDriver.pointAppAtServer()

    @After
    fun tearDown() = dropUsers()

    private fun openCards(main: MainActivity): BrivoFenFragment {
        main.findViewById<View>(R.id.navigation_visitors)!!.performClick()
        return main.visitorsFragment!!
    }

    /** A card is on top with the like and pass buttons shown and enabled. */
    private fun cardShown(f: BrivoFenFragment) = AppDriver.waitFor {
        f.currentProfile != null && f.likeButton!!.visibility == View.VISIBLE && f.likeButton!!.isEnabled
    }

    private fun noMoreShown(f: BrivoFenFragment) = AppDriver.waitFor {
        f.state == 14 && f.cardStack!!.getChildAt(f.cardStack!!.childCount - 1) === f.loadingLayout &&
            f.noMoreLayout!!.visibility == View.VISIBLE && f.likeButton!!.visibility == View.GONE
    }

    /** The votes on these users, as target to isHot. */
    private fun votesOn(vararg users: String) =
        store.votes().filter { it["target"] in users }.associate { it["target"] to it["isHot"] }

    /** Drags the top card sideways far enough to vote (right: like, left: pass), ending with [end]. */
    private fun swipe(f: BrivoFenFragment, right: Boolean, end: Int = MotionEvent.ACTION_UP) {
        val card = f.topCard!!
        val x = card.width / 2f
        val y = card.height / 2f
        val t = SystemClock.uptimeMillis()
        val sign = if (right) 1 else -1
        fun send(action: Int, dx: Float, dy: Float) {
            val e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x + dx, y + dy, 0)
            card.dispatchTouchEvent(e)
            e.recycle()
        }
        send(MotionEvent.ACTION_DOWN, 0f, 0f)
        for (k in 1..14) send(MotionEvent.ACTION_MOVE, sign * 10f * k, 3f * k)
        send(end, sign * 140f, 42f)
    }

    @Test
    fun cardsLoad_votesAreSent_aMutualLikeOpensTheChat() {
        val anna = user("Anna", false, 20, 3)
        val maria = user("Maria", false, 21)
        val me = account()
        store.like(anna, me)
        val main = startLoggedIn(me)
        val f = openCards(main)

        // Both cards can be voted on: Anna with the like button, Maria swiped away to the left.
        val shown = mutableListOf<String>()
        repeat(2) {
            assertTrue(cardShown(f))
            val name = f.currentProfile!!.userName
            shown += name
            if (name == "Anna") f.likeButton!!.performClick() else swipe(f, right = false)
            assertTrue(AppDriver.waitFor { votesOn(anna, maria).size == it + 1 })
            if (name == "Anna") {
                // Anna liked first: the like is mutual, the match shows; its button opens the chat
                // once the cards are done.
                assertTrue(AppDriver.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
            }
        }
        assertEquals(setOf("Anna", "Maria"), shown.toSet())
        assertEquals(mapOf(anna to true, maria to false), votesOn(anna, maria))
        // No one is left: the no-more card covers the stack.
        assertTrue(noMoreShown(f))

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.waitFor { main.currentTag == "sec_int_$anna" })
    }

    @Test
    fun theMatchStillOpensTheChatAfterARotation() {
        val anna = user("Anna", false, 20)
        val me = account()
        store.like(anna, me)
        val main = startLoggedIn(me)
        val f = openCards(main)
        assertTrue(cardShown(f))
        f.likeButton!!.performClick()
        assertTrue(AppDriver.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val shown = ShadowDialog.getLatestDialog()
        val again = AppDriver.recreate(main) as MainActivity
        assertTrue(AppDriver.waitFor { ShadowDialog.getLatestDialog().let { it !== shown && it?.isShowing == true } })

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.waitFor { again.currentTag == "sec_int_$anna" })
    }

    @Test
    fun aSwipeToTheRightIsALike() {
        val anna = user("Anna", false, 20)
        val main = startLoggedIn(account())
        val f = openCards(main)
        assertTrue(cardShown(f))
        // The loader and insertCard's check may both report the one profile: the second report
        // finds it taken and leaves the card shown.
        PreloadCallback(f, 13).onLoaded()
        assertTrue(cardShown(f))
        swipe(f, right = true)
        assertTrue(AppDriver.waitFor { votesOn(anna) == mapOf(anna to true) })
        assertTrue(noMoreShown(f))
    }

    @Test
    fun afterTheLastVoteTheNoMoreCardShows_alsoWhenTheCardsAreOpenedAgain() {
        user("Anna", false, 20)
        val main = startLoggedIn(account())
        val f = openCards(main)
        assertTrue(cardShown(f))
        f.likeButton!!.performClick()
        assertTrue(noMoreShown(f))
        main.findViewById<View>(R.id.navigation_liked)!!.performClick()
        assertTrue(AppDriver.waitFor { f.view == null })
        openCards(main)
        assertTrue(noMoreShown(f))
    }

    @Test
    fun aCancelledDragPutsTheCardBack() {
        user("Anna", false, 20)
        val f = openCards(startLoggedIn(account()))
        assertTrue(cardShown(f))
        swipe(f, right = true, end = MotionEvent.ACTION_CANCEL)
        assertEquals(0f, f.topCard!!.rotation)
        assertEquals(View.LAYER_TYPE_NONE, f.topCard!!.layerType)
    }

    @Test
    fun profileViewsAreCounted_atTheLimitARewardedAdResetsTheCount() {
        val anna = user("Anna", false, 20)
        val me = account()
        // Below the limit the profile opens at once and the view is counted.
        var main = startLoggedIn(me)
        val prefs = main.app.getPrefs()
        var f = openCards(main)
        assertTrue(cardShown(f))
        f.topCard!!.findViewById<View>(R.id.brivofen_profile_layout)!!.performClick()
        assertTrue(AppDriver.waitFor { main.currentTag == anna })
        assertEquals(1, prefs.getInt("brivoFenViewedProfileAmount", -1))

        // At the limit (a later start), with the rewarded-ad mode, the ad icons show; the ad
        // (the stand-in ends it earned) resets the count and the profile opens.
        main.finish()
        prefs.edit().putInt("brivoFenViewedProfileAmount", RemoteSettings.brivofenViewProfileAmountBeforeAd).commit()
        RemoteSettings.adTypeBrivofenGoto = 1
        main = startLoggedIn(me)
        f = openCards(main)
        assertTrue(cardShown(f))
        assertEquals(View.VISIBLE, f.topCard!!.findViewById<View>(R.id.brivofen_ai_main_image)!!.visibility)
        f.topCard!!.findViewById<View>(R.id.brivofen_profile_layout)!!.performClick()
        assertTrue(AppDriver.waitFor { main.currentTag == anna })
        assertEquals(0, prefs.getInt("brivoFenViewedProfileAmount", -1))
    }
}
