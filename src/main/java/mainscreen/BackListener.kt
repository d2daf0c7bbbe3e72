package mainscreen

import android.widget.Toast
import app.core.NavigationHost
import com.dalralin.android.R
import com.dalralin.android.main.MainActivity
import timber.log.Timber

/**
 * Kind 0 handles the back button: the current section goes back first, then the section back
 * stack, and on the last section a second press within two seconds closes the screen. Kind 1
 * receives the mirror refresh results of the main view model.
 */
class BackListener(private val activity: MainActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                if ((activity.currentFragment as? NavigationHost)?.goBack() == true) return
                if (activity.fragmentManager.backStackEntryCount > 1) {
                    activity.fragmentManager.popBackStack()
                    return
                }
                val now = System.currentTimeMillis()
                if (now - activity.lastBackPressTime < 2000L) {
                    activity.toast?.cancel()
                    activity.finish()
                    return
                }
                activity.lastBackPressTime = now
                activity.toast?.cancel()
                activity.toast = Toast.makeText(activity, R.string.main_pressBackAgain_msg, Toast.LENGTH_SHORT)
                activity.toast!!.show()
            }
            else -> {
                val result = value as Result<*>
                result.exceptionOrNull()?.let { Timber.w(it, "Could not update mirrors") }
            }
        }
    }
}
