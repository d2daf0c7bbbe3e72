/*
 * Defines the actions the email confirmation reward checker can emit.
 */
package com.dalralin.android.feature.domain.email.medator

sealed interface CheckerEmailConfirmedRewardAction {
    object ShowConfirmedEmailRewardDialog : CheckerEmailConfirmedRewardAction
}
