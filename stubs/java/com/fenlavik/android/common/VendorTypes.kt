/*
 * Stand-ins for types of the vendor's ad SDK (com.fenlavik.android.common, on no public registry)
 * that the bundled part of that SDK names but does not hold.
 */
package com.fenlavik.android.common

/** What the install tracker learned about this install. */
data class TrackerInfo(
    val installGuid: String,
    val audience: String?,
    val campaignId: Int,
    val sourceId: Int,
)

/** The revenue an ad impression earned. */
data class AdRevenue(val revenue: Double)

/** Hears each line MyLog writes. */
fun interface LogListener {
    fun onLog(line: String)
}
