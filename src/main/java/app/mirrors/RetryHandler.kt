package app.mirrors

import com.dalralin.android.main.MainActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Continues the in-app update check once Play answers: an available update that may be installed
 * at once starts Play's update flow, whose result comes back to onActivityResult as 12321.
 */
class RetryHandler(
    private val activity: MainActivity,
    private val updateManager: AppUpdateManager,
) : (AppUpdateInfo) -> Unit {
    override fun invoke(info: AppUpdateInfo) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 12321)
        }
    }
}
