/*
 * Contract that exposes the cached mirror list and a refresh, and reports failure from both
 * through Result.
 */
package com.dalralin.android.feature.data.mirror.repository

import com.dalralin.android.feature.data.mirror.entity.MirrorData

interface MirrorRepository {

    suspend fun getCachedMirrors(): Result<List<MirrorData>>

    suspend fun updateMirrors(): Result<Unit>
}
