/*
 * Decodes the frontParams key, falling back to an all-null FrontParams when it is absent.
 */
package com.dalralin.android.feature.data.config.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FrontendParamsResponse(
  val frontParams: FrontParams = FrontParams()
)
