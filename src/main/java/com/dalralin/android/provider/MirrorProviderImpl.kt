/*
 * Turns cached mirror entries into URL strings, choosing each entry's memberUrl when the request
 * URL starts with the backend domain and its url otherwise.
 */
package com.dalralin.android.provider

import com.dalralin.android.CuApplication
import com.dalralin.android.feature.domain.mirror.usecase.GetCachedMirrorsUseCase
import jakarta.inject.Inject

class MirrorProviderImpl @Inject constructor(
    private val getCachedMirrorsUseCase: GetCachedMirrorsUseCase,
) : MirrorProvider {

    override suspend fun providerMirrors(url: String): List<String> {
        // A failed cache read gives an empty list rather than an exception.
        return getCachedMirrorsUseCase().getOrElse { emptyList() }
            .map {
                if (url.startsWith("https://${CuApplication.sBackendDomain}")) {
                    it.memberUrl
                } else it.url
            }
    }
}
