/*
 * Sealed root for shop screen events; implementations must be in this module and package.
 */
package com.dalralin.android.feature.presentation.shop

sealed interface ShopEvent
