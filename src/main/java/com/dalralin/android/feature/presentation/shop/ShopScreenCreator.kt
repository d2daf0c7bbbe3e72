/*
 * Defines how shop screen state is produced. createInitialState gives the starting value, and
 * loading, error and map each take the current state and return the next one.
 */
package com.dalralin.android.feature.presentation.shop

import com.dalralin.android.feature.data.config.api.model.FrontendParamsResponse
import com.dalralin.android.feature.data.shop.entity.ShopCoinPackage
import com.dalralin.android.model.UserProfile
import com.dalralin.android.purchase.PurchaseInfo

interface ShopScreenCreator {

    fun createInitialState(): ShopStateUi

    /**
     * Combines store products, purchases, remote config and the user profile with the current
     * state into new state.
     */
    fun map(
        state: ShopStateUi,
        products: List<ShopCoinPackage>,
        purchases: List<PurchaseInfo>,
        config: FrontendParamsResponse,
        user: UserProfile,
    ): ShopStateUi

    fun loading(state: ShopStateUi): ShopStateUi

    fun error(state: ShopStateUi): ShopStateUi
}
