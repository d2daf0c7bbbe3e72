package app.brivofen

import android.view.View
import analytics.AnalyticsLogger
import app.core.RemoteSettings
import com.dalralin.android.CuApplication
import com.dalralin.android.hot_or_not.HotUIEvent

/**
 * Click handler of the hot-or-not screen, by kind: 0 card menu and 4 "no more profiles" open the
 * search filter, 1 retries loading, 2 like, 3 pass, 5 profile and 6 photos open the profile
 * (reward-gated), 7 the welcome-bonus label.
 */
class BrivoFenClickListener(@JvmField val fragment: BrivoFenFragment, @JvmField val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        CuApplication.get().registerUserAction()
        when (kind) {
            0 -> {
                fragment.mAct.tryShowPlacement(RemoteSettings.interBrivofenMenuOpenAd)
                fragment.showSearchFilter()
            }
            1 -> {
                // Only the retry state reacts; loading starts over.
                if (fragment.state == 12 || fragment.state == 13) {
                    fragment.showState(11)
                    fragment.preloader!!.retryOnError()
                }
            }
            2 -> {
                AnalyticsLogger.logEvent(null, "brivoFen_like_clicked")
                fragment.finishSwipe(0f, true)
            }
            3 -> {
                AnalyticsLogger.logEvent(null, "brivoFen_dislike_clicked")
                fragment.finishSwipe(0f, false)
            }
            4 -> fragment.showSearchFilter()
            5 -> fragment.requestReward("brivofen_profile")
            6 -> fragment.requestReward("brivofen_photos")
            7 -> fragment.viewModel!!.dispatchEvent(HotUIEvent.OnWelcomeBonusClicked)
        }
    }
}
