/*
 * Runs one action on a dialog button click, chosen by actionId. target must be the type that the
 * chosen action casts it to, or the cast throws ClassCastException. The actions submit a bonus
 * payload, clear the custom server preferences, dismiss a Unit, finish the purchase screen, start
 * a language update on a background thread, or make a call guarded by CrashGuard.
 */
package app.dialog.actions

import android.content.Context
import android.content.DialogInterface
import android.support.v4.media.d_2
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.config.ConfigUpdateTask
import app.context.AppContexts
import app.crashguard.CrashGuard
import app.login.LoginDialogActions
import app.core.SessionManager2
import app.ui.Unit
import com.dalralin.android.CuApplication
import com.dalralin.android.MyActivity
import com.dalralin.android.bonus.BonusManager
import com.dalralin.android.bonus.BonusRequest
import com.dalralin.android.profile.LanguageFragment
import com.dalralin.android.purchase.PurchaseActivity
import com.facebook.login.A_2
import com.vungle.ads.internal.presenter.w_2

/**
 * Binds dialog button clicks to a listener object.
 */
class ClickActionListener(@JvmField val target: Any, @JvmField val actionId: Int) : DialogInterface.OnClickListener {
    /**
     * which is used only by action 0.
     */
    override fun onClick(di: DialogInterface, which: Int) {
        when (actionId) {
            0 -> w_2.a(target as w_2, di, which)
            1 -> {
                val defaultValue = MyActivity.DEFAULT_VALUE
                BonusManager.getInstance().submit((target as BonusRequest).payload)
            }
            2 -> onServerSwitchConfirm(target as Context)
            3 -> (target as Unit).dismiss()
            4 -> {
                val fragment = target as LanguageFragment
                // The dialog must be an AlertDialog with a choice list. A position of -1 means no
                // row is checked: the index is still stored, but no update starts.
                val checkedItemPosition = (di as AlertDialog).listView.checkedItemPosition
                fragment.selectedIndex = checkedItemPosition
                if (checkedItemPosition != -1) {
                    val languageCode = fragment.languageCodes[checkedItemPosition]
                    // The update runs on a new plain thread, so the click handler returns without
                    // waiting for it.
                    Thread(ConfigUpdateTask(SessionManager2.getInstance(), languageCode, d_2(fragment, false, languageCode, 15), 2)).start()
                }
            }
            5 -> {
                val defaultValue = PurchaseActivity.DEFAULT_VALUE
                (target as PurchaseActivity).finish()
            }
            else -> {
                val loginManager = target as A_2
                // The call is skipped while CrashGuard reports LoginDialogActions as crashing, and
                // any throwable from it goes to CrashGuard instead of reaching the dialog.
                if (!CrashGuard.isCrashing(LoginDialogActions::class.java)) {
                    try {
                        loginManager.e()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(LoginDialogActions::class.java, e)
                    }
                }
            }
        }
    }

    /**
     * Clears the stored custom domains and brand id, then notifies the user.
     */
    private fun onServerSwitchConfirm(act: Context) {
        val application = CuApplication.instance
        val editor = AppContexts.getInstance().getPreferences().edit()
        // Putting a null string removes the key. apply writes asynchronously, so the toast can
        // show before the change reaches disk.
        editor.putString("customDomain", null)
        editor.putString("customDomainM", null)
        editor.putString("customBrandId", null)
        editor.apply()
        Toast.makeText(act, 2132017349, Toast.LENGTH_LONG).show()
    }
}
