/*
 * Asks the bonus API to check one bonus for the given parameters, bonus id and placement, and
 * reduces the reply to its success flag.
 */
package com.dalralin.android.bonus

import api.BonusApi
import app.core.ApiClient
import kotlin.coroutines.cancellation.CancellationException

class BonusCheckCoroutine(
    private val params: Map<String, @JvmSuppressWildcards Any>,
    private val bonusId: String,
    private val placementId: Int,
) {

    suspend fun invokeSuspend(): Boolean {
        // Any thrown error other than cancellation, or a null response, yields false.
        return try {
            ApiClient.getRetrofit().create(BonusApi::class.java)
                .checkBonus(params, bonusId, placementId)
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller's coroutine is not turned into a false
            // result.
            throw e
        } catch (e: Throwable) {
            null
        }
            ?.success ?: false
    }
}
