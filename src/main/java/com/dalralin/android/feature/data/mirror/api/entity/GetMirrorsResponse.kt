/*
 * Reply of api.svc/getMirrors: the success flag, the server's error text and the mirror list.
 */
package com.dalralin.android.feature.data.mirror.api.entity

import com.dalralin.android.feature.data.mirror.entity.MirrorData
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetMirrorsResponse(
    val success: Boolean,
    val errorText: String? = null,
    val mirrors: List<MirrorData>? = null,
)
