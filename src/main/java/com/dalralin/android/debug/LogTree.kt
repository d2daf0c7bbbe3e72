package com.dalralin.android.debug

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * The app's Timber tree: keeps the latest log lines in memory for the log screen and the log
 * push to the server.
 */
object LogTree : Timber.DebugTree() {
    private const val MAX_ITEMS = 2000
    private val items = ArrayDeque<String>()
    private val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val level = when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            else -> "E"
        }
        super.log(priority, tag, message, t)
        val line = "${synchronized(timeFormat) { timeFormat.format(Date()) }} $level/$tag: $message"
        synchronized(items) {
            items.addLast(line)
            if (items.size > MAX_ITEMS) items.removeFirst()
        }
    }

    @JvmStatic
    fun getLogItems(): List<String> = synchronized(items) { items.toList() }

    /** The log as one text, newest line first when [reversed]. */
    @JvmStatic
    fun getAllAsText(reversed: Boolean): StringBuilder {
        val lines = getLogItems()
        val sb = StringBuilder()
        for (line in if (reversed) lines.asReversed() else lines) sb.append(line).append('\n')
        return sb
    }
}
