package mainscreen

import com.dalralin.android.feature.domain.email.medator.CheckerEmailConfirmedRewardAction
import com.dalralin.android.feature.presentation.email.confirmedemail.ConfirmedEmailDialog
import com.dalralin.android.main.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the confirmed-email reward dialog when the reward checker asks for it; a dialog already
 * on screen is not shown twice.
 */
class RewardObserver(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.checkerEmailConfirmedRewardMediator.actions.collect { action ->
            if (action is CheckerEmailConfirmedRewardAction.ShowConfirmedEmailRewardDialog) {
                val fragmentManager = activity.supportFragmentManager
                if (fragmentManager.findFragmentByTag(ConfirmedEmailDialog::class.simpleName) == null) {
                    ConfirmedEmailDialog.show(fragmentManager)
                }
            }
        }
    }
}
