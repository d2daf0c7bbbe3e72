/*
 * Shop screen events; the only one declared here is a retry click.
 */
package com.dalralin.android.feature.presentation.shop

interface ShopUIEvent : ShopBaseUiEvent {
    object OnRetryClicked : ShopUIEvent
}
