/*
 * Calls the mirror endpoint and turns the response envelope into a plain list, or into an
 * exception when the server reports failure.
 */
package com.dalralin.android.feature.data.mirror.datasource

import com.dalralin.android.feature.data.mirror.api.MirrorRestApi
import com.dalralin.android.feature.data.mirror.entity.MirrorData
import javax.inject.Inject

class MirrorRemoteDataSourceImpl @Inject constructor(
    private val mirrorRestApi: MirrorRestApi
) : MirrorRemoteDataSource {

    override suspend fun getMirrors(): List<MirrorData> {
        val response = mirrorRestApi.getMirrors()

        // A failed response throws with the server's error text, so callers see failure as an
        // exception and never as an empty list.
        if (!response.success) {
            throw IllegalArgumentException(response.errorText)
        }

        // A successful response with null mirrors becomes an empty list.
        return response.mirrors.orEmpty()
    }
}
