/*
 * Suspends until the app open ad exists and is ready, polling adManager every 200 ms with no upper
 * bound.
 */
package app.core

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

private suspend fun awaitAppOpenAdReady(owner: FlagCheckContinuation): Boolean {
    while (true) {
        val ad = owner.adManager.appOpenAd
        if (ad != null && ad.isReady) {
            // The ad is read again before returning, so the result is false if it was replaced or
            // cleared in between.
            val ad2 = owner.adManager.appOpenAd
            return ad2 != null && ad2.isReady
        }
        delay(200.milliseconds)
    }
}
