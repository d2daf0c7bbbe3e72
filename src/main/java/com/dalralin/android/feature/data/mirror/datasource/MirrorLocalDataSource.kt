/*
 * Contract for reading and replacing the locally stored mirror list; both calls suspend.
 */
package com.dalralin.android.feature.data.mirror.datasource

import com.dalralin.android.feature.data.mirror.entity.MirrorData

interface MirrorLocalDataSource {

    suspend fun getMirrors(): List<MirrorData>

    suspend fun setMirrors(value: List<MirrorData>)
}
