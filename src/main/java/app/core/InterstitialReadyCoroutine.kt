/*
 * Suspends until AdStates reports the interstitial ready, rechecking every 100 ms with no timeout.
 */
package app.core

import adformats.AdType
import ads.AdStates
import kotlinx.coroutines.delay

private suspend fun awaitInterstitialReady() {
    while (!AdStates.isReady(AdType.INTERSTITIAL)) delay(100L)
}
