/*
 * Decides whether to show an app-open ad and shows it. It reads the enabled flag from the frontend
 * params, loads the ad, waits up to five seconds for it to be ready, then shows it. Every
 * non-cancellation error becomes Result.failure.
 */
package app.core

import app.ads2.AppOpenAdManager
import config.ConfigRepository
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withTimeoutOrNull
import ui.dialog.DialogCheck

class FlagCheckContinuation(
    val configSource: ConfigRepository,
    val store: AppOpenAdManager
) : DialogCheck() {

    override suspend fun resumeCheck(): Result<Boolean> {
        return try {
            val response = configSource.getFrontendParams()

            // A null flag counts as disabled.
            if (response.data.appOpenAdEnabled != true) {
                return Result.success(false)
            }

            store.loadAd().getOrThrow()

            val timeout = 5.toDuration(DurationUnit.SECONDS)

            // null when the ad is not ready before the timeout
            val ready = withTimeoutOrNull(timeout) {
                store.awaitLoaded()
            }

            // A false readiness answer ends the check without an error, just as a timeout does.
            if (ready != true) {
                return Result.success(false)
            }

            val adId = RemoteSettings.appOpenAd.value as String

            store.showAd(adId).getOrThrow()

            Result.success(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
