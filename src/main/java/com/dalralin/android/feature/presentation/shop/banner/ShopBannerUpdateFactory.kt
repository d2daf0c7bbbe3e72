/*
 * Dagger assisted factory supplying the per-screen coroutine scope and action callback; other
 * dependencies are injected.
 */
package com.dalralin.android.feature.presentation.shop.banner

import dagger.assisted.AssistedFactory

import kotlinx.coroutines.CoroutineScope

@AssistedFactory
interface ShopBannerUpdateFactory {
  fun create(coroutineScope: CoroutineScope, onAction: (ShopBannerAction) -> Unit): ShopBannerUpdateImpl
}
