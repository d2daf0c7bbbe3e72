/*
 * Common parent for shop actions, so handlers can accept any shop action type.
 */
package com.dalralin.android.feature.presentation.shop

sealed interface ShopBaseAction
