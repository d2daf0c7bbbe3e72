/*
 * One-shot commands from the search view model telling the screen to open purchases.
 */
package com.dalralin.android.search

sealed interface SearchAction {
    object ShowPurchaseScreen : SearchAction
}
