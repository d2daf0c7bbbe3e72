/*
 * Resolves a StringResWrapper to text, using its params as format arguments when present and
 * otherwise loading the plain resource.
 */
package com.dalralin.android.utils

import android.content.Context
import com.dalralin.android.model.StringResWrapper

fun Context.getString(stringResWrapper: StringResWrapper): String {
    return stringResWrapper.params?.let { params -> getString(stringResWrapper.resId, *params.toTypedArray()) }
        ?: getString(stringResWrapper.resId)
}
