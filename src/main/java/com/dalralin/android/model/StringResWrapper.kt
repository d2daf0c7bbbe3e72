/*
 * Holds a string resource id with optional format arguments, where null means none.
 */
package com.dalralin.android.model

import androidx.annotation.StringRes

data class StringResWrapper(
    @StringRes val resId: Int,
    val params: List<Any>? = null
)
