package com.dalralin.android.cards

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.SplashActivity
import com.dalralin.android.UserAuth
import com.dalralin.android.main.MainActivity
import com.dalralin.android.storeLogin
import org.junit.Assert.assertTrue

/** Starts the app from Splash with the account's stored login; returns the main screen once signed in. */
fun startLoggedIn(email: String): MainActivity {
    storeLogin(email)
    val main = AppDriver.launch(SplashActivity.getStartIntent(AppDriver.app())) as MainActivity
    assertTrue(AppDriver.waitFor { UserAuth.get().userProfile != null })
    return main
}

/** The names shown by the rows of a results list (SearchItemViewHolder's name-and-age text). */
fun rowNames(list: RecyclerView): List<String> = (0 until list.childCount).map {
    list.getChildAt(it).findViewById<android.widget.TextView>(R.id.tv_name)!!.text.toString().substringBefore(",")
}

/** Taps the photo of the row whose name starts with [name]. */
fun tapRow(list: RecyclerView, name: String) {
    val row = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<android.widget.TextView>(R.id.tv_name)!!.text.startsWith(name) }
    row.findViewById<View>(R.id.iv_image)!!.performClick()
}
