/*
 * Writes each message to Android's log under one fixed tag, stamps it with the current HH:mm:ss
 * time, adds it to a shared in-memory list and hands the stamped text to every registered
 * listener's view model.
 */
package app.core3

import android.util.Log
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.launch
import logs.AppendLogJob
import logs.LogListener

internal object AppLogger {

    /**
     * SimpleDateFormat is not thread-safe, so dispatch formats only while holding a lock on this
     * instance.
     */
    val timeFormat = java.text.SimpleDateFormat(
        "HH:mm:ss",
        Locale.getDefault()
    )
    val messages: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())
    val listeners = hashSetOf<LogListener>()

    fun logError(msg: String) {
        Log.e("ExampleTracker", msg)
        dispatch(msg)
    }

    fun logInfo(msg: String) {
        Log.i("ExampleTracker", msg)
        dispatch(msg)
    }

    fun dispatch(message: String) {
        // For example, "Sync failed" sent at 14:05:09 is stored and passed on as "14:05:09: Sync
        // failed".
        val messageWithTimestamp = String.format(
            "%s: %s",
            synchronized(timeFormat) { timeFormat.format(Calendar.getInstance().time) }, message
        )
        messages.add(messageWithTimestamp)
        listeners.forEach { listener ->
            val viewModel = listener.viewModel
            viewModel.viewModelScope.launch(block = AppendLogJob(viewModel, messageWithTimestamp))
        }
    }
}
