/*
 * Contract for fetching the current mirror list from the server.
 */
package com.dalralin.android.feature.data.mirror.datasource

import com.dalralin.android.feature.data.mirror.entity.MirrorData

interface MirrorRemoteDataSource {

    suspend fun getMirrors(): List<MirrorData>

}
