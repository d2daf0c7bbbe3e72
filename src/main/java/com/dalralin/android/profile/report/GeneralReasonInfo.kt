/*
 * Holds a category's title, optional message, icon and detailed-reason choices.
 */
package com.dalralin.android.profile.report

data class GeneralReasonInfo(
        val nameResId: Int,
        val textResId: Int?,
        val iconResId: Int,
        val detailedReasons: List<DetailedReason>
)
