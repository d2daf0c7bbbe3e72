/*
 * One backup host pair: url for plain requests and memberUrl for requests to the backend domain.
 */
package com.dalralin.android.feature.data.mirror.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MirrorData(
    val url: String,
    val memberUrl: String,
)
