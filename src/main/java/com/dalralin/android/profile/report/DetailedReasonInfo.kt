/*
 * Pairs a detailed reason's string resource with its numeric reason id.
 */
package com.dalralin.android.profile.report

data class DetailedReasonInfo(
        val nameResId: Int,
        val backendReasonId: Int
)
