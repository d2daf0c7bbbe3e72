/*
 * Contract for starting the reward check and observing its resulting actions.
 */
package com.dalralin.android.feature.domain.email.medator

import kotlinx.coroutines.flow.Flow

interface CheckerEmailConfirmedRewardMediator {

    val actions: Flow<CheckerEmailConfirmedRewardAction>

    fun startCheckReward()
}
