/*
 * Writes each message to Android logcat under one tag and keeps a timestamped in-memory copy,
 * handing that copy to every registered LogListener.
 */
package com.fenlavik.android.common

import android.util.Log
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

object MyLog {
    private const val TAG = "FenlavikAdapter"
    private var timeFormatter: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    /**
     * save inserts at index 0, so the newest entry comes first; nothing here removes entries.
     */
    private val logItemsStore = ArrayList<String>()

    /**
     * A set, so registering the same listener twice still notifies it once per message.
     */
    private val logListeners = hashSetOf<LogListener>()

    fun i(msg: String) {
        Log.i(TAG, msg)
        save(msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
        save(msg)
    }

    fun d(msg: String) {
        Log.d(TAG, msg)
        save(msg)
    }

    private fun save(msg: String) {
        // A message logged at 14:05:09 is stored as "14:05:09: msg", in local time.
        String.format("%s: %s", timeFormatter.format(Calendar.getInstance().time), msg)
            .also {
                logItemsStore.add(0, it)
                logListeners.forEach { lis -> lis.onLog(it) }
            }

    }

    fun addListener(logListener: LogListener) {
        logListeners.add(logListener)
    }

    fun removeListener(logListener: LogListener) {
        logListeners.remove(logListener)
    }

    fun getLogItems(): List<String> {
        return logItemsStore
    }
}
