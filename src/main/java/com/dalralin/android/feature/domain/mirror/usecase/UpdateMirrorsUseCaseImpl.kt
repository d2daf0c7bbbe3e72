/*
 * Hands the mirror refresh to the repository and returns its Result unchanged, so failures reach
 * the caller untouched.
 */
package com.dalralin.android.feature.domain.mirror.usecase

import com.dalralin.android.feature.data.mirror.repository.MirrorRepository

import javax.inject.Inject

internal class UpdateMirrorsUseCaseImpl @Inject constructor(
    private val mirrorRepository: MirrorRepository
) : UpdateMirrorsUseCase {

    override suspend fun invoke(): Result<Unit> {
        return mirrorRepository.updateMirrors()
    }
}
