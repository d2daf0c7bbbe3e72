/*
 * Marker type that groups the shop's UI events under ShopEvent.
 */
package com.dalralin.android.feature.presentation.shop

interface ShopBaseUiEvent : ShopEvent
