package com.dalralin.android.utils

import kotlin.math.abs

// Infinite and NaN values are replaced with 1.
fun Float.asFinite(): Float = if (abs(this) <= Float.MAX_VALUE) this else 1f
