/*
 * Starts and stops background reprocessing of outstanding purchases.
 */
package com.dalralin.android.purchase.new_way

interface ResolveProblemPurchases {
    fun start(isForce: Boolean)
    fun stop()
}
