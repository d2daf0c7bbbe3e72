/*
 * Click listener that ignores clicks arriving less than interval milliseconds after the last
 * accepted one, timed with elapsedRealtime.
 */
package com.dalralin.android.lib

import android.os.SystemClock
import android.view.View

open class SafeClickListener(private val interval: Int = 1000, private val onSafeClick: (View) -> Unit) : View.OnClickListener {

    private var lastClickTimeMs = 0L

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTimeMs < interval) return
        // The timestamp is set only for accepted clicks.
        lastClickTimeMs =  SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}
