/*
 * Declares suspend reading and replacing of the whole stored list of mirror entries.
 */
package com.dalralin.android.feature.data.mirror.store

import com.dalralin.android.feature.data.mirror.entity.MirrorData

interface MirrorPreferences {

    suspend fun getMirrors(): List<MirrorData>

    suspend fun setMirrors(value: List<MirrorData>)

}
