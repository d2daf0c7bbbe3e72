/*
 * Search screen state; the welcome-bonus banner stays hidden until availability is reported.
 */
package com.dalralin.android.search

data class SearchStateUi(
    val isWelcomeBonusAvailable: Boolean = false,
)
