/*
 * Dagger assisted factory that builds the billing update. The caller supplies the coroutine scope
 * and the action callback, and injection provides the other dependencies.
 */
package com.dalralin.android.feature.presentation.shop.billing

import dagger.assisted.AssistedFactory
import kotlinx.coroutines.CoroutineScope

@AssistedFactory
interface ShopBillingUpdateFactory {
    fun create(
        coroutineScope: CoroutineScope,
        onAction: (ShopBillingAction) -> Unit,
    ): ShopBillingUpdateImpl
}
