package com.dalralin.android.cards

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.SplashActivity
import com.dalralin.android.UserAuth
import com.dalralin.android.main.MainActivity
import com.dalralin.android.newAccount
import com.dalralin.android.storeLogin
import org.junit.Assert.assertTrue

/** The stand-in server outlives a test; the users a test made are deleted after it (see [dropUsers]). */
private val made = mutableListOf<String>()

/** Another user on the server, dropped after the test. */
fun user(name: String, male: Boolean, age: Int, photos: Int = 1): String =
    AppDriver.server.store().addUser(name, male, age, photos).also { made += it }

/** A new signed-up account (email), dropped after the test. */
fun account(): String = newAccount().also { made += it }

fun dropUsers() {
    made.forEach { AppDriver.server.store().deleteUser(it) }
    made.clear()
}

/** Starts the app from Splash with the account's stored login; returns the main screen once signed in. */
fun startLoggedIn(email: String): MainActivity {
    storeLogin(email)
    val main = AppDriver.launch(SplashActivity.getStartIntent(AppDriver.app())) as MainActivity
    assertTrue(AppDriver.waitFor { UserAuth.get().userProfile != null })
    return main
}

/** The names shown by the rows of a results list (SearchItemViewHolder's name-and-age text). */
fun rowNames(list: RecyclerView): List<String> = (0 until list.childCount).map {
    list.getChildAt(it).findViewById<TextView>(R.id.tv_name)!!.text.toString().substringBefore(",")
}

/** Taps the photo of the row whose name starts with [name]. */
fun tapRow(list: RecyclerView, name: String) {
    val row = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tv_name)!!.text.startsWith(name) }
    row.findViewById<View>(R.id.iv_image)!!.performClick()
}
