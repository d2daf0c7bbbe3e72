/*
 * Dagger builds the handler from the caller's scope, reward coins and action callback, and injects
 * the rest.
 */
package com.dalralin.android.feature.presentation.email.confirmemail

import dagger.assisted.AssistedFactory
import kotlinx.coroutines.CoroutineScope

@AssistedFactory
interface ConfirmEmailUpdateFactory {

    fun create(
        coroutineScope: CoroutineScope,
        rewardCoins: Int?,
        onAction: (ConfirmEmailAction) -> Unit
    ): ConfirmEmailUpdateImpl
}
