/*
 * Wraps the required FrontParams object, which is sent under the key frontParams.
 */
package com.dalralin.android.general

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FrontendParamsResponse(
    val frontParams: FrontParams
)
