/*
 * Combines the custom config's welcome bonus settings with the user's payment status. When the
 * bonus is enabled and the user has no payment, it runs a countdown to the first auth time plus
 * the configured delay, emitting false until the countdown reaches zero and true afterwards. A
 * null user counts as having no payment.
 */
package com.dalralin.android.feature.domain.shop.usecase

import com.dalralin.android.CuApplication
import com.dalralin.android.feature.domain.config.usecase.ObserveCustomConfigUseCase
import com.dalralin.android.feature.domain.user.usecase.ObserveUserUseCase
import com.dalralin.android.utils.TimerFactory
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

class ObserveIsWelcomeBonusAvailableUseCaseImpl @Inject constructor(
  private val observeCustomConfigUseCase: ObserveCustomConfigUseCase,
  private val observeUserUseCase: ObserveUserUseCase,
) : ObserveIsWelcomeBonusAvailableUseCase {

  override operator fun invoke(): Flow<Boolean> {
    // Because of transformLatest, any new config or user emission cancels the running countdown.
    // For example, a payment arriving mid-countdown switches the result straight to false.
    return combine(
      observeCustomConfigUseCase(),
      observeUserUseCase()
    ) { data, user ->
      data.frontParams.welcomeBonus to (user?.hasPayment == true)
    }
      .transformLatest { (welcomeBonus, hasPayment) ->
        emitAll(
          if (welcomeBonus != null && welcomeBonus.isEnabled == true && !hasPayment) {
            // Moment when the bonus becomes available: first auth time plus the configured delay
            val millisUntilFinished = TimeUnit.MINUTES.toMillis(
              (welcomeBonus.timeAfterLoginMinutes ?: 0).toLong()
            ) + CuApplication.get().getFirstAuthTime()
            // Only ticks at or below zero pass the filter, so after the leading false the flow
            // emits true, and repeated trues are dropped.
            TimerFactory.createDownToTimer(millisUntilFinished)
              .filter { it <= 0 }
              .map { it <= 0 }
              .onStart { emit(false) }
              .distinctUntilChanged()
          } else {
            // A missing or disabled bonus, or a paying user, gives a single false.
            flowOf(false)
          }
        )
      }
  }
}
