package com.dalralin.android.chat

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.SplashActivity
import com.dalralin.android.UserAuth
import com.dalralin.android.main.MainActivity
import com.dalralin.android.storeLogin
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Steps of the chat screens as a user takes them, for the chat tests. */
object ChatDriver {
    val store get() = AppDriver.server.store()

    /**
     * The logged-in user's main screen, started from the splash, with the session a previous run
     * left (so the first requests of the main screen are not refused).
     */
    fun startMain(me: String, intent: Intent = SplashActivity.getStartIntent(AppDriver.app())): MainActivity {
        storeLogin(me)
        var loggedIn = false
        UserAuth.get().authAsync(true, object : UserAuth.LoginListener {
            override fun onSuccess() { loggedIn = true }
            override fun onError(errorCode: Int) {}
        })
        AppDriver.waitFor { loggedIn }
        // A new account has sent nothing yet (the flag's DataStore outlives each test's application).
        runBlocking { AppDriver.app().chatRepository.setMessageSend(false) }
        return AppDriver.launch(intent) as MainActivity
    }

    /** Taps the messages item of the bottom navigation; returns the chats list once shown. */
    fun openChats(main: MainActivity): ChatsFragment {
        main.findViewById<View>(R.id.navigation_messages)!!.performClick()
        AppDriver.waitFor { find<ChatsFragment>(main)?.view != null }
        return find<ChatsFragment>(main)!!
    }

    /** Taps the chat with this user in the list; returns the chat once its history is shown. */
    fun openChatFromList(main: MainActivity, name: String): InterlocutorFragment {
        AppDriver.waitFor { row(main, name) != null }
        row(main, name)!!.performClick()
        AppDriver.waitFor { chatShown(main) }
        return find<InterlocutorFragment>(main)!!
    }

    fun chatShown(main: MainActivity): Boolean {
        val chat = find<InterlocutorFragment>(main) ?: return false
        return chat.isVisible && chat.view?.findViewById<View>(R.id.swipeRefresh)?.let {
            !(it as androidx.swiperefreshlayout.widget.SwipeRefreshLayout).isRefreshing
        } == true
    }

    /** The row of the chats list showing this name. */
    fun row(main: MainActivity, name: String): View? {
        val list = find<ChatsFragment>(main)?.view?.findViewById<RecyclerView>(R.id.rv_interlocutors) ?: return null
        for (i in 0 until list.childCount) {
            val v = list.getChildAt(i)
            if (v.requireViewById<TextView>(R.id.tv_name).text == name) return v
        }
        return null
    }

    /** Types the text and taps send. */
    fun send(chat: InterlocutorFragment, text: String) {
        chat.requireView().requireViewById<EditText>(R.id.et_message).setText(text)
        chat.requireView().requireViewById<View>(R.id.iv_send).performClick()
    }

    /** The texts of the visible views of the chat's message list, in order. */
    fun chatTexts(chat: InterlocutorFragment): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        chat.view?.findViewById<RecyclerView>(R.id.rv_messages)?.let { walk(it) }
        return out
    }

    /** The visible view of the chat list showing this text. */
    fun chatView(chat: InterlocutorFragment, text: String): View? {
        var found: View? = null
        fun walk(v: View) {
            if (found != null || v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.toString() == text) found = v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        chat.view?.findViewById<RecyclerView>(R.id.rv_messages)?.let { walk(it) }
        return found
    }

    /** Class names of the activities started since the last call. */
    fun started(): List<String> {
        val out = mutableListOf<String>()
        while (true) out.add(shadowOf(AppDriver.app()).nextStartedActivity?.component?.className ?: break)
        return out
    }

    /** Waits until an activity of this class is started. */
    fun waitStarted(cls: Class<*>): Boolean {
        val seen = mutableListOf<String>()
        return AppDriver.waitFor { seen.addAll(started()); cls.name in seen }
    }

    /** The first added fragment of this type anywhere in the main screen. */
    inline fun <reified T : Fragment> find(main: MainActivity): T? = find(main.supportFragmentManager, T::class.java)

    fun <T : Fragment> find(fm: FragmentManager, cls: Class<T>): T? {
        for (f in fm.fragments) {
            if (cls.isInstance(f) && f.isAdded && !f.isDetached) return cls.cast(f)
            if (f.isAdded) find(f.childFragmentManager, cls)?.let { return it }
        }
        return null
    }
}
