/*
 * Dagger assisted factory for ChangeEmailUpdateImpl: the caller supplies the scope, reward coins
 * and action callback, and Dagger injects the rest.
 */
package com.dalralin.android.feature.presentation.email.changeemail

import dagger.assisted.AssistedFactory
import kotlinx.coroutines.CoroutineScope

@AssistedFactory
interface ChangeEmailUpdateFactory {

    fun create(
        coroutineScope: CoroutineScope,
        rewardCoins: Int?,
        onAction: (ChangeEmailAction) -> Unit,
    ): ChangeEmailUpdateImpl
}
