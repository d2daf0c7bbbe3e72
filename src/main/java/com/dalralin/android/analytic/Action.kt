/*
 * Closed set of analytic event kinds: being sealed, a `when` over an Action can cover every case
 * without an else branch. Events with no data are singletons, and the others are data classes
 * carrying their payload.
 */
package com.dalralin.android.analytic

import com.android.billingclient.api.SkuDetails

sealed class Action {
    data class AppLaunch(val firstTime: Boolean) : Action()
    object ActivityShowing : Action()
    object Registration : Action()
    object Auth : Action()
    data class ProfileOpen(val profileId: String) : Action()
    data class ProfileLike(val like: Boolean) : Action()
    data class ProfileFavorite(val favorite: Boolean) : Action()
    data class HotLike(val like: Boolean) : Action()
    data class InterSeen(val amount: Int) : Action()
    data class BannerSeen(val amount: Int) : Action()
    object ChatOpen : Action()
    data class MessageSend(val enoughCoins: Boolean) : Action()
    object InterAfterMessage : Action()
    /**
     * skuDetails is nullable, so any handler has to accept a consumed purchase with no product
     * details attached.
     */
    data class GooglePurchaseConsumed(val skuDetails: SkuDetails?) : Action()
    object AddCoinSuggestion : Action()
    data class BonusGetting(val coinsAmount: Int) : Action()
}
