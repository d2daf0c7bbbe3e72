package com.dalralin.android.main

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dalralin.android.AppDriver
import com.dalralin.android.R
import com.dalralin.android.SplashActivity

/** Starts the app at Splash (as the launcher or a notification does) and returns the main screen. */
fun launchMain(notificationId: Int = 0, publicId: String? = null): MainActivity {
    val intent = if (notificationId == 0) SplashActivity.getStartIntent(AppDriver.app())
    else SplashActivity.getStartIntent(AppDriver.app(), notificationId, publicId)
    return AppDriver.launch(intent) as MainActivity
}

/** Taps a bottom navigation item and waits for its section's view. */
fun MainActivity.tap(itemId: Int) {
    bnvNavigation.findViewById<View>(itemId)!!.performClick()
    AppDriver.waitFor { shown() != null }
}

/** The current section's fragment once its view is in the container. */
fun MainActivity.shown(): Any? = currentFragment?.takeIf { it.isAdded && it.view?.parent != null }

/** The tab shown by the matched section's pager, or -1 before it exists. */
fun MainActivity.matchedTab(): Int =
    matchedFragment?.child?.view?.findViewById<ViewPager>(R.id.viewpager)?.takeIf { it.adapter != null }?.currentItem ?: -1

/** The texts of the latest dialog's window. */
fun latestDialogTexts(): List<String> {
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() ?: return emptyList()
    if (!dialog.isShowing) return emptyList()
    val out = mutableListOf<String>()
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is android.widget.TextView && v.text.isNotBlank()) out.add(v.text.toString())
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(dialog.window!!.decorView)
    return out
}

/** Clicks a button (DialogInterface.BUTTON_...) of the latest dialog, an AppCompat alert dialog. */
fun clickDialogButton(which: Int) {
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    dialog.getButton(which).performClick()
    AppDriver.waitFor(300) { false }
}

/** Whether the app's log holds an analytics event of this name. */
fun eventLogged(name: String): Boolean = com.dalralin.android.debug.LogTree.getLogItems().any { "event $name " in it }
