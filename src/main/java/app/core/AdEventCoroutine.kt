/*
 * Handles one ad event in two independent passes. The first pass branches on the kind of revenue
 * and logs revenue events. For interstitial and rewarded revenue it also starts image preloading,
 * and for rewarded revenue it starts reward-shown work. The second pass branches on the event
 * type: it bumps the interstitial-seen counter, logs a missed interstitial, or records consent
 * once the SDK has finished initialising. Background work is launched and never awaited, so this
 * function can return before that work ends.
 */
package app.core

import ads.AdsManager
import adsdk.AdEvent
import adsdk.AdEventType
import adsdk.InterstitialRevenue
import adsdk.OtherAdRevenue
import adsdk.RewardedRevenue
import analytics.Analytics

import androidx.core.content.edit
import androidx.core.os.bundleOf

import appcontext.AppContexts
import com.dalralin.android.CuApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.ErrorLogger
import tracking.AdStats
import tracking.EventLogger
import tracking.EventProperties
import tracking.StatsTask
import tracking.UserProperties

suspend fun adEventCoroutine(app: CuApplication, event: AdEvent) {
    // Logs the ad revenue together with its currency
    fun logRevenue(value: Double?, name: String) {
        // The value may be null and goes into the bundle as it is; the currency is always the
        // fixed "USD" string.
        val param = bundleOf(
            "value" to value,
            "currency" to "USD"
        )
        EventLogger.logEvent(param, name)
    }

    // Only the three revenue subclasses below do anything; any other revenue, including null,
    // falls through to the empty branch.
    val fraction = event.revenue
    val f = fraction
    when (f) {
        is OtherAdRevenue -> {
            logRevenue(f.value, "ads_displayed")
        }

        is InterstitialRevenue -> {
            // The same value is logged twice, once under its own event name and once under the
            // shared "ads_displayed" name, so "ads_displayed" counts every kind of revenue.
            logRevenue(f.value, "inter_displayed")
            logRevenue(f.value, "ads_displayed")
            val images = listOf("inter_displayed", "ads_displayed")
            // Runs on the default scope and is not joined, so preloading may still be going when
            // this function returns.
            AppScopes.defaultScope.launch(
                block = PreloadImagesCoroutine(images, null)
            )
        }

        is RewardedRevenue -> {
            logRevenue(f.value, "reward_displayed")
            logRevenue(f.value, "ads_displayed")
            val images = listOf("reward_displayed", "ads_displayed")
            AppScopes.defaultScope.launch(
                block = PreloadImagesCoroutine(images, null)
            )

            // Reward-shown work is started on the main scope, separately from the preload on the
            // default scope, and neither is awaited.
            AppScopes.mainScope.launch(
                block = RewardShownCoroutine(
                    app,
                    null
                )
            )
        }

        else -> {
            // Do nothing
        }
    }

    // This pass does not depend on the first one, so an event that carries both revenue and a
    // matching type runs one branch from each pass.
    when (event.type) {
        AdEventType.SDK_INTER_DISPLAYED -> {
            // The new count is read from storage plus one, for example 4 becomes 5. It is written
            // to the in-memory counter and to preferences before the user property reads it back.
            val seen = AdStats.getIntersSeen() + 1
            AdStats.intersSeenCount = seen
            AdStats.prefs.edit { putInt("intersSeen", seen) }
            Analytics.setUserProperty(UserProperties.intersSeen, AdStats.getIntersSeen())
            // Launched in a new scope that nothing keeps or cancels.
            CoroutineScope(Yc.e_2).launch(
                block = StatsTask(2, null)
            )
            val placementProperty = EventProperties.interShowPlacement
            AdStats.setProperty(
                placementProperty,
                "inter_show_placement" to AppContexts.app().interShowPlacement
            )
        }

        AdEventType.MANAGER_INTER_MISSED -> {
            EventLogger.logSegmentEvent(
                "inter_missed",
                event.details
            )
        }

        AdEventType.SDK_INIT_FINISHED -> {
            // Consent is recorded only once: after the flag is true this branch is skipped, and it
            // turns true only when the ad settings hold a non-null consent.
            if (!app.prefs()
                    .getBoolean("userGaveConsent", false)
            ) {
                if (AdsManager.settings.consent != null) {
                    ErrorLogger.logger.log("User gave consent!")
                    app.prefs()
                        .edit { putBoolean("userGaveConsent", true) }
                }
            }
        }

        else -> {
            // Do nothing
        }
    }
}
