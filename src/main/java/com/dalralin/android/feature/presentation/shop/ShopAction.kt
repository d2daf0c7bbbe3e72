/*
 * Shop screen actions: show a message by string resource id, or close the screen.
 */
package com.dalralin.android.feature.presentation.shop

import androidx.annotation.StringRes

sealed interface ShopAction : ShopBaseAction {
    class ShowMessage(@StringRes val messageId: Int) : ShopAction
    object CloseScreen : ShopAction
}
