/*
 * Immutable snapshot of the shop screen: loading and error flags plus the rows to show.
 */
package com.dalralin.android.feature.presentation.shop

import kotlinx.collections.immutable.ImmutableList

data class ShopStateUi(
    val isLoading: Boolean,
    val isError: Boolean,
    val items: ImmutableList<ShopItemUi>
)
