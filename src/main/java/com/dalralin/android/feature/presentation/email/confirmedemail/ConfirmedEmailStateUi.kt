/*
 * State of the confirmed-email dialog: the coins credited, null until the reward is saved.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail

data class ConfirmedEmailStateUi(
    val earnCoins: Int? = null,
)
