/*
 * Suspends until RemoteSettings.pendingFlag is true, rechecking every 100 ms; returns at once if
 * it is already set.
 */
package app.core

import kotlinx.coroutines.delay

private suspend fun awaitFlag() {
    while (!RemoteSettings.pendingFlag) delay(100L)
}
