/*
 * Callback for each value of type T, which can be written as a lambda.
 */
package com.dalralin.android.utils

fun interface FlowAction<T> {
    fun onValue(value: T)
}
