/*
 * Maps any throwable to a user-facing string resource, preferring a BillingError's own resource
 * and otherwise the given default.
 */
package com.dalralin.android.purchase

import androidx.annotation.StringRes
import com.dalralin.android.R
import com.dalralin.android.purchase.new_way.BillingError

fun Throwable.extractMessageResId(@StringRes defaultResId: Int = R.string.could_not_buy): Int {
    if (this is BillingError) return errorResId ?: defaultResId
    return defaultResId
}
