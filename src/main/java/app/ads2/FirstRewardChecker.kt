/*
 * Shows the first-reward screen for the current profile when its reward_ad settings are missing or
 * do not set is_first_reward_displayed. The mutex makes checks run one at a time.
 */
package app.ads2

import app.core.SessionManager2
import com.bumptech.glide.f_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject
import rewards.showFirstReward
import tracking.TrackingEvents

class FirstRewardChecker(shape: com.google.android.material.shape.f_2) {
    val shape = shape
    val mutex: Mutex = Mutex()

    suspend fun checkFirstReward() {
        // The lock is taken before try, so finally only unlocks a mutex this call holds.
        mutex.lock()
        try {
            val currentUser = SessionManager2.getInstance().profile
            if (currentUser != null) {
                val rewardAd = currentUser.settings["reward_ad"] as JSONObject?
                if (rewardAd == null || !rewardAd.optBoolean("is_first_reward_displayed", false)) {
                    f_2.p(TrackingEvents.event("first_reward_displayed"))
                    // getOrThrow turns a failed show into an exception, which the catch below
                    // drops like any other error.
                    shape.showFirstReward().getOrThrow()
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Failures are deliberately ignored.
        } finally {
            mutex.unlock()
        }
    }
}
