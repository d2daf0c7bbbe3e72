/*
 * Marker type that places billing events under the shop's base UI event hierarchy.
 */
package com.dalralin.android.feature.presentation.shop.billing

import com.dalralin.android.feature.presentation.shop.ShopBaseUiEvent

sealed interface ShopBillingEvent : ShopBaseUiEvent
