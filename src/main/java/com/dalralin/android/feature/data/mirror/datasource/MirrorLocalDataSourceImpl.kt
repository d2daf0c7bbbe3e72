/*
 * Local data source that passes reads and writes straight to MirrorPreferences. It adds no
 * caching, filtering or mapping of its own, so behaviour on an empty or missing list is whatever
 * MirrorPreferences does.
 */
package com.dalralin.android.feature.data.mirror.datasource

import com.dalralin.android.feature.data.mirror.entity.MirrorData
import com.dalralin.android.feature.data.mirror.store.MirrorPreferences
import javax.inject.Inject

class MirrorLocalDataSourceImpl @Inject constructor(
    private val mirrorPreferences: MirrorPreferences
) : MirrorLocalDataSource {

    override suspend fun getMirrors(): List<MirrorData> {
        return mirrorPreferences.getMirrors()
    }

    override suspend fun setMirrors(value: List<MirrorData>) {
        mirrorPreferences.setMirrors(value)
    }
}
