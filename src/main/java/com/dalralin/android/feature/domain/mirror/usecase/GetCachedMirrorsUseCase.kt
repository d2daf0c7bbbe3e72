/*
 * Contract for reading the stored mirror list as a Result.
 */
package com.dalralin.android.feature.domain.mirror.usecase

import com.dalralin.android.feature.data.mirror.entity.MirrorData

interface GetCachedMirrorsUseCase {
    suspend operator fun invoke(): Result<List<MirrorData>>
}
