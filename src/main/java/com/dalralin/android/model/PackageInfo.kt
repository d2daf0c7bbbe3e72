/*
 * One coin package of the purchase config (ConfigManager.getPurchaseConfigJsonNew). The popup
 * title and subtitle hold string resource names.
 */
package com.dalralin.android.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PackageInfo(
    @Json(name = "package_id") val packageId: String,
    @Json(name = "coins") val coins: Int,
    @Json(name = "is_lifetime_premium") val isLifetimePremium: Boolean = false,
    @Json(name = "coin_package_index") val coinPackageIndex: Int = 0,
    @Json(name = "package_style") val packageStyle: PackageInfoStyle = PackageInfoStyle.DEFAULT,
    @Json(name = "purchase_popup_title") val purchasePopupTitle: String? = null,
    @Json(name = "purchase_popup_subtitle") val purchasePopupSubtitle: String? = null,
)
