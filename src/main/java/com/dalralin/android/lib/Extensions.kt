/*
 * Provides small extension helpers used across the app: a compact number formatter, a text setter
 * that drops and restores focus around the change, short and long toasts callable from a Context
 * or a Fragment, system bar colouring for the hosting activity's window, and a notification
 * channel check. The functions share no state. The Fragment variants forward to the Context ones
 * through requireContext(), so they need an attached fragment.
 */
package com.dalralin.android.lib

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import kotlin.math.roundToInt

/**
 * Values of 1000 or more round to a whole number, and smaller ones round to two decimals and drop
 * a zero fraction. For example, 1234.6 gives "1235", 3.14159 gives "3.14", 2.001 gives "2", and
 * 999.996 rounds to 1000.0 and gives "1000". Negative values always take the two-decimal branch.
 */
fun Float.toWLN(): String {
    return if (this >= 1000) {
        this.roundToInt().toString()
    } else {
        val rounded = (this * 100).roundToInt() / 100f
        if (rounded - rounded.toInt() == 0f) {
            rounded.toInt().toString()
        } else {
            rounded.toString()
        }
    }
}

fun EditText.setTextNoWatcher(text: String) {
    // While setText runs, the field reports no focus; focus is requested back only if the field
    // had it before.
    val hadFocus = hasFocus()
    if (hadFocus) clearFocus()
    setText(text)
    if (hadFocus) requestFocus()
}

/////////////////////////////////////////////////////
// Toast from Fragment or Activity or Context
/////////////////////////////////////////////////////

fun Context.toast(message: String, center: Boolean = false): Toast {
    // The toast is returned so callers can cancel it; center places it in the middle of the screen
    // with no offset.
    val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
    if (center) toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
    return toast
}

fun Context.toast(@StringRes resId: Int, center: Boolean = false): Toast {
    return toast(getString(resId), center)
}

fun Context.toastLong(message: String, center: Boolean = false): Toast {
    val toast = Toast.makeText(this, message, Toast.LENGTH_LONG)
    if (center) toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
    return toast
}

fun Context.toastLong(@StringRes resId: Int, center: Boolean = false): Toast {
    return toastLong(getString(resId), center)
}

fun Fragment.toast(message: String, center: Boolean = false): Toast {
    return requireContext().toast(message, center)
}

fun Fragment.toast(@StringRes resId: Int, center: Boolean = false): Toast {
    return requireContext().toast(resId, center)
}

fun Fragment.toastLong(message: String, center: Boolean = false): Toast {
    return requireContext().toastLong(message, center)
}

fun Fragment.toastLong(@StringRes resId: Int, center: Boolean = false): Toast {
    return requireContext().toastLong(resId, center)
}

/////////////////////////////////////////////////////
// Other
/////////////////////////////////////////////////////

fun Fragment.setStatusAndNaviColor(colorId: Int, isLightColor: Boolean) {
    // This needs the fragment attached to an activity; colorId is a colour resource that is
    // resolved once and used for both the status and the navigation bar.
    val window = requireActivity().window
    //let the window draw the system bar backgrounds:
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    //finally change the color
    val color = ContextCompat.getColor(requireContext(), colorId)
    window.statusBarColor = color
    window.navigationBarColor = color
    //update system bars icon text color
    if (Build.VERSION.SDK_INT >= 23) {
        // The light flags ask for dark bar icons on a light colour; the status bar flag needs API
        // 23 and the navigation bar flag needs API 26. Bits are OR-ed in or masked out, so other
        // visibility flags stay as they are.
        var flags = window.decorView.systemUiVisibility
        if (isLightColor) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            if (Build.VERSION.SDK_INT >= 26) {
                flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        } else {
            flags = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            if (Build.VERSION.SDK_INT >= 26) {
                flags = flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        }
        window.decorView.systemUiVisibility = flags
    }
}

/** A channel the user switched off (importance NONE); channels exist from API 26 only. */
fun android.app.NotificationManager.isChannelDisabled(channelId: String): Boolean {
    if (Build.VERSION.SDK_INT < 26) return false
    // An unknown channel id yields null, so it counts as enabled.
    return getNotificationChannel(channelId)?.importance == android.app.NotificationManager.IMPORTANCE_NONE
}
