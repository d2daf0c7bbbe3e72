/*
 * Converts dp to pixels by the view's density, truncating: 3 at density 2.625 gives 7.
 */
package com.dalralin.android.utils

import android.view.View

fun View.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
