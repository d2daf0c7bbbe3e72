/*
 * View helpers that wrap a lambda in SafeClickListener, with its default 1000 ms interval or a
 * given one. Passing null removes the listener.
 */
package com.dalralin.android.lib

import android.view.View

fun View.setOnSafeClickListener(listener: ((View) -> Unit)?) {
    if (listener == null) setOnClickListener(null)
    else setOnClickListener(SafeClickListener {
        listener(it)
    })
}
fun View.setOnSafeClickListener(interval: Int, listener: (View) -> Unit) {
    setOnClickListener(SafeClickListener(interval) {
        listener(it)
    })
}
