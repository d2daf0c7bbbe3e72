/*
 * Returns the repository's cached mirrors as is, passing its Result and any failure straight to
 * the caller.
 */
package com.dalralin.android.feature.domain.mirror.usecase

import com.dalralin.android.feature.data.mirror.entity.MirrorData
import com.dalralin.android.feature.data.mirror.repository.MirrorRepository

import jakarta.inject.Inject

internal class GetCachedMirrorsUseCaseImpl @Inject constructor(
    private val mirrorRepository: MirrorRepository
) : GetCachedMirrorsUseCase {

    /**
     * Keeps no state of its own, so each call asks the repository again.
     */
    override suspend fun invoke(): Result<List<MirrorData>> {
        return mirrorRepository.getCachedMirrors()
    }
}
