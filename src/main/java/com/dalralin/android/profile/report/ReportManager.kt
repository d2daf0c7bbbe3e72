/*
 * Keeps a process-wide set of report listeners. When a user is reported, it sends the report
 * through AttitudeApi and then tells every registered listener the reported user's guid.
 */
package com.dalralin.android.profile.report

import com.dalralin.android.api.AttitudeApi

object ReportManager {

    private val mReportListeners: HashSet<ReportListener> = hashSetOf()

    @Synchronized
    fun addListener(listener: ReportListener) {
        mReportListeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: ReportListener?) {
        if (listener == null) {
            return
        }

        mReportListeners.remove(listener)
    }

    fun reportUser(userGuid: String, detailedReason: DetailedReason, reason: String?) {
        AttitudeApi.pushReportUserAsync(userGuid, detailedReason.info.backendReasonId, reason)

        // Copying the set under the lock lets listeners add or remove themselves inside onReported
        // without breaking the loop.
        synchronized(this) { mReportListeners.toList() }.forEach {
            it.onReported(userGuid)
        }
    }

    interface ReportListener {

        fun onReported(userGuid: String)
    }
}
