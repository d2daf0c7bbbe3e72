/*
 * Manages a single app-open ad. loadAd creates the ad once, registers this object as its listener
 * and starts a load; showAd displays the ad when it is ready. Every load goes through
 * scheduleRetry, which cancels the pending AppOpenLoadJob before launching a new one, so a new
 * request replaces an older one. The listener callbacks post events on the main scope. Loading
 * restarts after the ad is hidden or fails to display, and a failed load retries after a delay
 * that grows with retryAttempt.
 */
package app.ads2

import Rc.G_2
import Yc.e_2
import app.core.AppScopes
import billing.CoinPackConfig
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlin.math.pow

class AppOpenAdManager(config: CoinPackConfig) : CoroutineScope, MaxAdListener {
    var appOpenAd: MaxAppOpenAd? = null
    /**
     * Counts consecutive load failures and serves as the back-off exponent; a successful load or
     * any zero-delay scheduleRetry resets it to zero.
     */
    var retryAttempt = 0
    var retryJob: Job? = null
    override val coroutineContext: CoroutineContext = e_2.INSTANCE + G_2.e()

    fun loadAd(): Result<Unit> =
        try {
            if (this.appOpenAd == null) {
                val ad = MaxAppOpenAd("YOUR_APP_OPEN_AD_UNIT_ID")
                this.appOpenAd = ad
                ad.setListener(this)
            }
            // Loads with no delay even when the ad already exists, so calling loadAd again also
            // resets the back-off.
            scheduleRetry(0L)
            Result.success(Unit)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not turned into a failed Result.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

    fun showAd(placement: String?): Result<Unit> =
        try {
            val ad = this.appOpenAd ?: throw IllegalArgumentException("Ad not initialized")
            if (!ad.isReady()) {
                // Starts a fresh load before returning the failure, so a later call may find the
                // ad ready.
                scheduleRetry(0L)
                throw IllegalStateException("Ad not ready")
            }
            ad.showAd(placement)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

    fun scheduleRetry(delaySeconds: Long) {
        // Zero delay marks a fresh start rather than a retry, so the failure count starts over.
        if (delaySeconds == 0L) {
            this.retryAttempt = 0
        }
        this.retryJob?.cancel()
        this.retryJob = launch(e_2.INSTANCE) { AppOpenLoadJob(this@AppOpenAdManager, delaySeconds).run() }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        AppScopes.mainScope.launch(block = AppOpenDisplayedEvent())
    }

    override fun onAdHidden(ad: MaxAd) {
        AppScopes.mainScope.launch(block = AppOpenHiddenEvent())
        // Reloads as soon as the ad is dismissed, so another one can be ready for the next show.
        scheduleRetry(0L)
    }

    override fun onAdClicked(ad: MaxAd) {
        AppScopes.mainScope.launch(block = AppOpenClickedEvent())
    }

    /**
     * The first failure waits 2 s, the second 4 s, and the sixth and any later ones 64 s.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        AppScopes.mainScope.launch { AppOpenErrorLogger(error).log() }
        // Exponential back-off, capped at 2^6 seconds.
        this.retryAttempt++
        scheduleRetry(2.0.pow(min(6.0, this.retryAttempt.toDouble())).toLong())
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        AppScopes.mainScope.launch(block = AppOpenDisplayFailedEvent())
        scheduleRetry(0L)
    }

    override fun onAdLoaded(ad: MaxAd) {
        AppScopes.mainScope.launch(block = CoinProduct())
        // A successful load ends the back-off, so the next failure waits only 2 s again.
        this.retryAttempt = 0
    }
}
