/*
 * Lists bonus kinds; each code string is what SaveBonusUseCaseImpl passes to BonusHelper.
 */
package com.dalralin.android.feature.domain.bonus.entity

enum class BonusType(val code: String) {
    EMAIL_REWARD("email_reward")
}
