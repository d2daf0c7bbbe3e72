/*
 * One-shot commands from the view model telling the screen to open purchases.
 */
package com.dalralin.android.hot_or_not

sealed interface HotAction {
    object ShowPurchaseScreen : HotAction
}
