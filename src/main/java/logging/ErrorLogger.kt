package logging

import timber.log.Timber

/**
 * The new shell's log facade over Timber (the app's LogTree keeps the lines).
 */
object ErrorLogger {
    @JvmField
    val shared: ErrorLogger = this

    @JvmStatic
    fun log(message: String?, vararg args: Any?) {
        Timber.i(message, *args)
    }

    @JvmStatic
    fun log(t: Throwable) {
        Timber.e(t)
    }
}
