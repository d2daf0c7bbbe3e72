/*
 * Runs one load attempt for the manager's ad: it posts a load-started event, waits delaySeconds
 * when that is positive, then asks the ad to load.
 */
package app.ads2

import app.core.AppScopes
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.ErrorLogger
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AppOpenLoadJob(
    val manager: AppOpenAdManager,
    val delaySeconds: Long,
) {
    suspend fun run() {
        try {
            // Does nothing when the ad does not exist yet; other errors are logged and never
            // thrown.
            val ad = manager.appOpenAd ?: return
            AppScopes.mainScope.launch(block = AppOpenLoadStartedEvent())
            if (delaySeconds > 0L) {
                delay(delaySeconds.toDuration(DurationUnit.SECONDS))
            }
            ad.loadAd()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorLogger.d(e, "Could not load ad")
        }
    }
}
