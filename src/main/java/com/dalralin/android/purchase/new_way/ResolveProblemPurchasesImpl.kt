/*
 * Runs at most one background loop that hands purchased items to the repository until the store
 * reports none, with growing waits between passes. start and stop share workerJob, and the scope's
 * SupervisorJob lets start launch again after a cancel.
 */
package com.dalralin.android.purchase.new_way

import com.android.billingclient.api.Purchase

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ResolveProblemPurchasesImpl @Inject constructor(
    private val purchaseRepo: PurchaseRepo
) : ResolveProblemPurchases, CoroutineScope {

    private var workerJob: Job? = null
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()
    private val retryDelays = listOf(
        1.seconds.inWholeMilliseconds, // 1 секунда
        1.seconds.inWholeMilliseconds, // 1 секунда
        1.seconds.inWholeMilliseconds, // 1 секунда
        10.seconds.inWholeMilliseconds, // 10 секунд
        1.minutes.inWholeMilliseconds, // 1 минуту
        5.minutes.inWholeMilliseconds, // 5 минут
        15.minutes.inWholeMilliseconds, // 15 минут
        30.minutes.inWholeMilliseconds, // 30 минут
        45.minutes.inWholeMilliseconds, // 45 минут
    )
    // Used once all retry delays are exhausted
    private val finalDelay = 60.minutes.inWholeMilliseconds

    override fun start(isForce: Boolean) {
        // Without isForce a running loop is kept; with it, the old loop is cancelled and the delay
        // schedule restarts from its first entry.
        if (workerJob?.isActive == true && !isForce) {
            return
        }

        workerJob?.cancel()
        workerJob = launch {
            val delays = ArrayDeque(retryDelays)

            while (isActive) {
                val purchases = purchaseRepo.getPurchases()

                // The normal exit: the loop ends once no purchases remain.
                if (purchases.isEmpty()) break

                // Pending purchases are skipped but keep the loop alive. handlePurchases' Result
                // is ignored, so every pass simply waits for the next one.
                purchases
                    .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    .takeIf { it.isNotEmpty() }
                    ?.let { purchaseRepo.handlePurchases(it) }

                // Waits per pass: 1 s three times, then 10 s, then 1, 5, 15, 30 and 45 min, then
                // 60 min from then on.
                val nextDelay = delays.removeFirstOrNull() ?: finalDelay
                delay(nextDelay)
            }
        }
    }

    override fun stop() {
        workerJob?.cancel()
        workerJob = null
    }
}
