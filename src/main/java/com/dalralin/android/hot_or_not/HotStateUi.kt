/*
 * Immutable screen state; the bonus banner stays hidden until availability is reported.
 */
package com.dalralin.android.hot_or_not

data class HotStateUi(
    val isWelcomeBonusVisible: Boolean = false,
)
