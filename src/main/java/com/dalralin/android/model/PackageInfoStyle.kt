/*
 * Package display styles, each serialized by Moshi under its snake_case JSON name.
 */
package com.dalralin.android.model

import com.squareup.moshi.Json

enum class PackageInfoStyle {
    @Json(name = "default") DEFAULT,
    @Json(name = "popular") POPULAR,
    @Json(name = "best_value") BEST_VALUE,
    @Json(name = "welcome_bonus") WELCOME_BONUS
}
