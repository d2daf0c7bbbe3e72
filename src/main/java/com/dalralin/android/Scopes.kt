/*
 * Holds three app-wide coroutine scopes on the IO, Default and Main dispatchers. Each uses a
 * SupervisorJob, so one failing child never cancels its siblings.
 */
package com.dalralin.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object Scopes {

    private val defaultIoScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val defaultWorkerScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * JvmStatic lets Java callers write Scopes.io(); worker and main lack it.
     */
    @JvmStatic
    fun io() = defaultIoScope

    fun worker() = defaultWorkerScope

    fun main() = mainScope
}
