package com.dalralin.android.purchase.new_way

import com.squareup.moshi.JsonClass

/**
 * Parsing fails if success is missing or null; errorText and errorCode may be absent.
 */
@JsonClass(generateAdapter = true)
data class PurchaseResponse(
    val success: Boolean,
    val errorText: String?,
    val errorCode: String? = null,
)
