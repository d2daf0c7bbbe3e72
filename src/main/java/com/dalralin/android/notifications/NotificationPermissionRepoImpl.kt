/*
 * Decides whether the app can post notifications and, when it can't, chooses between a runtime
 * POST_NOTIFICATIONS request and sending the user to the app details screen.
 * getNotificationPermissionState classifies the situation from the OS version, the
 * NotificationManager flags and a persisted rationale flag.
 * requestNotificationPermissionIfNecessary maps that state to a logged no-op, a launcher call or
 * an explanation dialog. Because classification writes the rationale flag, each state depends on
 * what earlier calls saw. The caller supplies an ActivityResultLauncher already registered for the
 * permission request.
 */
package com.dalralin.android.notifications

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

import com.dalralin.android.CuApplication
import com.dalralin.android.R
import com.dalralin.android.lib.IntentUtils
import com.dalralin.android.lib.isChannelDisabled
import com.dalralin.android.lib.toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import timber.log.Timber

class NotificationPermissionRepoImpl
(val app: CuApplication) : NotificationPermissionRepo {

    private val pref: SharedPreferences by lazy {
        app.pref
    }

    private val notificationManager: NotificationManager by lazy {
        app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    // Persisted in shared prefs: once the rationale was shown, a later denial
    // leads to the app settings instead of another runtime request
    private var rationalWasTrueOnce = false
        get() {
            // Prefs are read only while the cached value is false; once true, the flag stays true
            // in memory without further reads.
            if (!field) field =
                pref.getBoolean(PREF_RATIONAL_WAS_TRUE_ONCE, false)
            return field
        }
        set(value) {
            field = value
            // apply() writes asynchronously, but the field is set first, so reads right after the
            // assignment already see the new value.
            pref.edit().putBoolean(PREF_RATIONAL_WAS_TRUE_ONCE, value).apply()
        }

    // Below API 24 this returns true without checking anything; otherwise it returns true only
    // when notifications are enabled and, on API 29+, not paused.
    override fun isShowingNotificationPossible(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return true

        if (notificationManager.areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (notificationManager.areNotificationsPaused()) return false
            }
        } else return false

        return true
    }

    override fun getNotificationPermissionState(activity: Activity): NotificationPermissionState {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Timber.d("Permission always granted, cause old android (<24)")
            return NotificationPermissionState.GRANTED_READY
        }

        if (notificationManager.areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // If areNotificationsPaused throws, it counts as not paused and the result falls
                // through to GRANTED_READY.
                val areNotificationsPaused = runCatching {
                    notificationManager.areNotificationsPaused()
                }.getOrDefault(false)
                if (areNotificationsPaused) {
                    Timber.d("Permission granted, areNotificationsEnabled returned true (but showing paused for sometime)")
                    return NotificationPermissionState.GRANTED_PAUSED
                }
            }
            Timber.d("Permission granted, areNotificationsEnabled returned true")
            return NotificationPermissionState.GRANTED_READY
        }

        // On Android 13+ the permission can be requested at runtime; once the rationale
        // was shown and the permission is still denied, the app settings are opened instead
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Trace: on a fresh install the rationale is false and the flag false, giving
            // ASK_IN_RUNTIME. After one denial the rationale is true, giving EXPLAIN_AND_ASK and
            // storing the flag. Once the system stops offering the rationale, the stored flag
            // skips the runtime branch and the result is OPEN_APP_SETTINGS.
            if (activity.shouldShowRequestPermissionRationale(POST_NOTIFICATIONS)) {
                rationalWasTrueOnce = true
                Timber.d("Permission not granted, show rationale and request in runtime last time")
                return NotificationPermissionState.NOT_GRANTED_EXPLAIN_AND_ASK_IN_RUNTIME
            } else {
                if (!rationalWasTrueOnce) {
                    Timber.d("Permission not granted, just request in runtime")
                    return NotificationPermissionState.NOT_GRANTED_ASK_IN_RUNTIME
                }
            }
        }

        // Reached on API 24–32 whenever notifications are disabled, and on 33+ once the rationale
        // has been seen and the system no longer offers it.
        Timber.d("Permission not granted and it's impossible to request it in runtime (need to open app settings)")
        return NotificationPermissionState.NOT_GRANTED_OPEN_APP_SETTINGS
    }

    override fun requestNotificationPermissionIfNecessary(
        activity: Activity,
        requestPermissionLauncher: ActivityResultLauncher<String>
    ) {
        // The state is computed fresh on every call, so this can also set the persisted rationale
        // flag as a side effect.
        val state = getNotificationPermissionState(activity = activity)
        when (state) {
            NotificationPermissionState.GRANTED_READY ->
                Timber.d("Notification permission is granted")
            NotificationPermissionState.GRANTED_PAUSED ->
                Timber.d("Notification permission is granted (but showing paused for sometime)")
            NotificationPermissionState.NOT_GRANTED_ASK_IN_RUNTIME -> {
                // The version guard is repeated because launching POST_NOTIFICATIONS is only
                // meaningful on API 33+, the only level where this state is produced.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermissionLauncher.launch(POST_NOTIFICATIONS)
                }
            }
            NotificationPermissionState.NOT_GRANTED_EXPLAIN_AND_ASK_IN_RUNTIME -> {
                showExplainNotificationPermissionsDialog(
                    activity = activity,
                    requestPermissionLauncher = requestPermissionLauncher,
                    runtimeRequestPossible = true
                )
            }
            NotificationPermissionState.NOT_GRANTED_OPEN_APP_SETTINGS -> {
                showExplainNotificationPermissionsDialog(
                    activity = activity,
                    requestPermissionLauncher = requestPermissionLauncher,
                    runtimeRequestPossible = false
                )
            }
        }
    }

    override fun isChannelDisabled(channelId: String): Boolean {
        return notificationManager.isChannelDisabled(channelId)
    }

    // The dialog cannot be dismissed by back or an outside tap, only by its buttons. Cancel just
    // closes it. Allow launches the runtime request when runtimeRequestPossible is set and the
    // device runs 33+; otherwise it opens the app details screen and shows a hint toast.
    private fun showExplainNotificationPermissionsDialog(
        activity: Activity,
        requestPermissionLauncher: ActivityResultLauncher<String>,
        runtimeRequestPossible: Boolean
    ) {
        MaterialAlertDialogBuilder(activity)
            .setCancelable(false)
            .setMessage(R.string.notif_explanation_msg)
            .setPositiveButton(R.string.action_allow) { _, _ ->
                if (runtimeRequestPossible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermissionLauncher.launch(POST_NOTIFICATIONS)
                } else {
                    val intent = IntentUtils.getAppDetailsIntent(app.packageName)
                    activity.startActivity(intent)
                    activity.toast(R.string.notif_enableNotificationHint_msg)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show().also {
                // Buttons exist only after show(), which is why the negative button's colour is
                // set in also on the shown dialog.
                val negativeTextColor = ContextCompat.getColor(
                    activity, android.R.color.secondary_text_light_nodisable
                )
                it.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeTextColor)
            }
    }

    companion object {

        /**
         * Key for the rationale flag in app.pref; renaming it would make existing installs forget
         * that the rationale was already shown.
         */
        private const val PREF_RATIONAL_WAS_TRUE_ONCE = "rational_was_true_once"

    }
}
