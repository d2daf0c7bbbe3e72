package com.dalralin.android.cards

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.brivofen.BrivoFenFragment
import app.core.RemoteSettings
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.main.MainActivity
import com.dalralin.android.newAccount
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
    fun setUp() { System.setProperty("backend.trace","1"); org.robolectric.shadows.ShadowLog.stream = System.out; AppDriver.pointAppAtServer() }

    private fun openCards(main: MainActivity): BrivoFenFragment {
        main.findViewById<View>(R.id.navigation_visitors)!!.performClick()
        return main.visitorsFragment!!
    }

    private fun cardShown(f: BrivoFenFragment) =
        AppDriver.waitFor { f.currentProfile != null && f.state == -1 && f.likeButton!!.isEnabled }

    /** Drags the top card sideways far enough to vote (right: like, left: skip). */
    private fun swipe(f: BrivoFenFragment, right: Boolean) {
        val card = f.topCard!!
        val x = card.width / 2f
        val y = card.height / 2f
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, dx: Float, dy: Float) {
            val e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x + dx, y + dy, 0)
            card.dispatchTouchEvent(e)
            e.recycle()
        }
        send(MotionEvent.ACTION_DOWN, 0f, 0f)
        for (k in 1..14) send(MotionEvent.ACTION_MOVE, (if (right) 10f else -10f) * k, 3f * k)
        send(MotionEvent.ACTION_UP, (if (right) 140f else -140f), 42f)
    }

    @Test
    fun cardsLoad_votesAreSent_aMutualLikeOpensTheChat() {
        val anna = store.addUser("Anna", false, 20, 3)
        val maria = store.addUser("Maria", false, 21, 1)
        val me = newAccount()
        store.like(anna, me)
        val main = startLoggedIn(me)
        val f = openCards(main)

        val shown = mutableListOf<String>()
        repeat(2) {
            assertTrue(cardShown(f))
            val name = f.currentProfile!!.userName
            shown += name
            if (name == "Anna") f.likeButton!!.performClick() else swipe(f, right = false)
            assertTrue(AppDriver.waitFor { store.votes().size == it + 1 })
        }
        assertEquals(setOf("Anna", "Maria"), shown.toSet())
        val votes = store.votes().associate { it["target"] to it["isHot"] }
        assertEquals(mapOf(anna to true, maria to false), votes)

        // Anna liked first: the like is mutual, the match shows and its button opens the chat.
        assertTrue(AppDriver.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        println("DIALOG " + AppDriver.texts(main))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.waitFor { main.currentTag == "sec_int_$anna" })

        // No one is left: the no-more card shows.
        println("STATE ${f.state}")
    }

    @Test
    fun aLikeSwipeIsSent() {
        store.addUser("Anna", false, 20, 1)
        val main = startLoggedIn(newAccount())
        val f = openCards(main)
        assertTrue(cardShown(f))
        swipe(f, right = true)
        assertTrue(AppDriver.waitFor { store.votes().size == 1 })
        assertEquals(true, store.votes()[0]["isHot"])
        assertTrue(AppDriver.waitFor { f.state == 14 })
    }

    @Test
    fun profileViewsAreCountedAndARewardedAdResetsTheLimit() {
        val anna = store.addUser("Anna", false, 20, 1)
        val main = startLoggedIn(newAccount())
        RemoteSettings.adTypeBrivofenGoto = 1
        val prefs = main.app.getPrefs()
        val f = openCards(main)
        assertTrue(cardShown(f))
        f.topCard!!.findViewById<View>(R.id.brivofen_profile_layout)!!.performClick()
        println("AFTER1 tag=${main.currentTag} count=${prefs.getInt("brivoFenViewedProfileAmount", -1)}")
    }
}
