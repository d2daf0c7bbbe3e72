package com.dalralin.android.bonus

import api.BonusApi
import app.core.ApiClient

class BonusCheckCoroutine(
    private val params: Map<String, @JvmSuppressWildcards Any>,
    private val bonusId: String,
    private val placementId: Int,
) {

    suspend fun invokeSuspend(): Boolean {
        // Any thrown error, or a null response, yields false.
        return try {
            ApiClient.retrofit.create(BonusApi::class.java)
                .checkBonus(params, bonusId, placementId)
        } catch (e: Throwable) {
            null
        }
            ?.success ?: false
    }
}
