/*
 * Enables the alternative shop only when front params set altShop to true and the purchase config
 * JSON is non-null and non-empty.
 */
package com.dalralin.android.feature.presentation.shop

import com.dalralin.android.ConfigManager
import com.dalralin.android.CuApplication

object AltShopHelper {
    @JvmStatic
    val isEnabled: Boolean
        get() = CuApplication.get().frontParams?.altShop == true && !ConfigManager.getPurchaseConfigJsonNew()
            .isNullOrEmpty()
}
