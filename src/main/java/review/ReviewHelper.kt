/*
 * Wires two main-screen actions: the rate button hands its click to the activity's rating flow,
 * and the help dialog shows the support address from RemoteSettings and can open an email to it.
 * Both methods are static for Java callers and keep no state.
 */
package review

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.core.RemoteSettings
import com.dalralin.android.R
import com.dalralin.android.main.MainActivity

/**
 * The main screen's rate button, which asks for a rating at once, and its help item, which
 * offers to write to support.
 */
object ReviewHelper {
    @JvmStatic
    fun bindRateButton(activity: MainActivity, button: View?) {
        // A null button leaves nothing bound and raises no error.
        button?.setOnClickListener {
            activity.startRatingFlowIfNecessary("main_rateButton", true)
        }
    }

    @JvmStatic
    fun showHelpPopup(activity: MainActivity, anchor: View) {
        AlertDialog.Builder(anchor.context)
            .setTitle(R.string.main_help_title)
            .setMessage(activity.getString(R.string.main_help_msg, RemoteSettings.supportEmail))
            .setPositiveButton(R.string.main_sendEmail_title) { _, _ ->
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + RemoteSettings.supportEmail))
                    .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
                // ACTION_SENDTO with a mailto URI lets the chooser offer only apps that handle
                // email, with the app name as subject; the launch goes through startActivitySafe.
                MainActivity.startActivitySafe(activity, Intent.createChooser(intent, activity.getString(R.string.main_sendEmail_title)))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
