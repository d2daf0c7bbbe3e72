/*
 * Runs the bonus follow-up for an activity. Reason 0 shows the earned bonus. Any other reason
 * builds a disconnection dialog that offers to sign in for the bonus or to stop showing it.
 */
package com.dalralin.android.bonus

import app.dialog.actions.ClickActionListener
import com.dalralin.android.MyActivity
import com.dalralin.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import core.ActivityDialogListener

class BonusDialogRunnable(
    private val activity: MyActivity,
    private  val bonus: BonusRequest,
    private val reason: Int,
) : Runnable {

    override fun run() {
        when (reason) {
            0 ->activity.showBonusEarned(bonus)

            else -> {
                // No dialog is built for an activity that is already finishing.
                if (!activity.isFinishing) {
                    val builder = MaterialAlertDialogBuilder(activity)
                    builder.setIcon(R.drawable.ic_gift_purple)
                    builder.setTitle(R.string.alert_warning)
                    builder.setMessage(activity.getString(R.string.msg_disconnected2, activity.getString(R.string.app_name)))
                    // Not cancelable, so back or an outside tap do not close it; the user must
                    // choose one of the two buttons.
                    builder.setCancelable(false)
                    builder.setPositiveButton(
                        R.string.action_bonus_sign_in,
                        ClickActionListener(bonus,1)
                    )
                    builder.setNegativeButton(R.string.action_bonus_dont_show, ActivityDialogListener(activity,2))


                    // The dialog is only created and stored on the activity; this method does not
                    // call show().
                    activity.noConnectionDialog = builder.create()
                }
            }
        }
    }
}
