/*
 * Collector that treats each value as the shop's welcome-bonus shown flag, stores and tracks it,
 * then signals a downstream Unit collector.
 */
package com.dalralin.android.hot_or_not

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class HotRefreshCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val model: HotViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values must be Boolean; any other T fails this cast with ClassCastException.
        val shown = value as Boolean
        model._state.update { it.copy(isWelcomeBonusVisible = shown) }
        model.hotAnalytics.trackWelcomeBonusShown(shown)
        // Emitted last, so downstream runs after the state and analytics have the new flag.
        collector.emit(Unit)
    }
}
