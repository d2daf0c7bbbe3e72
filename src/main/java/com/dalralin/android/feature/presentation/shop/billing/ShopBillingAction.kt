/*
 * Commands sent to the shop screen through the onAction callback. The loading pair brackets
 * purchase verification, and the two message kinds carry a string resource id.
 */
package com.dalralin.android.feature.presentation.shop.billing

import androidx.annotation.StringRes
import com.dalralin.android.feature.presentation.shop.ShopBaseAction

sealed interface ShopBillingAction : ShopBaseAction {

    object ShowLoadingDialog : ShopBillingAction

    object HideLoadingDialog : ShopBillingAction

    class ShowMessage(@StringRes val messageId: Int) : ShopBillingAction

    class ShowMessageDialog(@StringRes val messageId: Int) : ShopBillingAction

    object ShowPurchaseRetryDialog : ShopBillingAction

    object ShowPurchaseSuccessDialog : ShopBillingAction

    object CloseScreen : ShopBillingAction
}
