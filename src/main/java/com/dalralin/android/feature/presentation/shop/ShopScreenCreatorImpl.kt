/*
 * Builds the coin shop's screen state. The list starts with the rewarded-ad banner when the
 * config offers a shop reward in the user's country, then one card per coin package in the
 * config's order (the welcome-bonus package first when it is offered). A package cheaper per coin
 * than the smallest one shows its saving and the full price; a package with a purchase still
 * owned shows the payment-check note. Subtitle and badge come from the string resources the
 * package config names, the icon from its coin package index.
 */
package com.dalralin.android.feature.presentation.shop

import android.content.Context
import android.telephony.TelephonyManager
import com.dalralin.android.R
import com.dalralin.android.feature.data.config.api.model.FrontParams
import com.dalralin.android.feature.data.config.api.model.FrontendParamsResponse
import com.dalralin.android.feature.data.shop.entity.ShopCoinPackage
import com.dalralin.android.model.PackageInfoStyle
import com.dalralin.android.model.UserProfile
import com.dalralin.android.purchase.PurchaseInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import javax.inject.Inject
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

class ShopScreenCreatorImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : ShopScreenCreator {

    override fun createInitialState(): ShopStateUi =
        ShopStateUi(isLoading = true, isError = false, items = persistentListOf())

    override fun map(
        state: ShopStateUi,
        products: List<ShopCoinPackage>,
        purchases: List<PurchaseInfo>,
        config: FrontendParamsResponse,
        user: UserProfile,
    ): ShopStateUi {
        val items = mutableListOf<ShopItemUi>()
        bannerCoins(config.frontParams)?.let { items += ShopItemUi.Banner(coins = it) }

        // Price of one coin in the smallest regular package, the base the savings are counted on.
        val base = products
            .filter { it.packageInfo.packageStyle != PackageInfoStyle.WELCOME_BONUS && it.priceAmountMicros != null }
            .minByOrNull { it.packageInfo.coins }
        val coinMicros = base?.let { it.priceAmountMicros!!.toDouble() / it.packageInfo.coins }

        products.mapTo(items) { product ->
            val info = product.packageInfo
            val fullMicros = coinMicros?.times(info.coins)
            val saving = if (fullMicros != null && product.priceAmountMicros != null) {
                ((1 - product.priceAmountMicros / fullMicros) * 100).toInt()
            } else 0
            val purchase = purchases.firstOrNull { it.id == info.packageId }
            ShopItemUi.CoinPackageUi(
                id = info.packageId,
                coins = info.coins,
                price = product.price.orEmpty(),
                oldPrice = if (saving > 0) formatPrice(fullMicros!!, product.priceCurrencyCode) else null,
                priceTitle = if (saving > 0) context.getString(R.string.shop_saving_title, saving) else null,
                isPendingVisible = purchase?.isPending == true,
                isConsumeVisible = purchase?.isPending == false,
                isGradientBackground = info.packageStyle == PackageInfoStyle.BEST_VALUE,
                style = info.packageStyle,
                subTitleResId = stringResId(info.purchasePopupSubtitle),
                badgeTextResId = stringResId(info.purchasePopupTitle),
                iconResId = coinsIconResId(info.coinPackageIndex),
            )
        }
        return state.copy(isLoading = false, isError = false, items = items.toPersistentList())
    }

    override fun loading(state: ShopStateUi): ShopStateUi = state.copy(isLoading = true, isError = false)

    override fun error(state: ShopStateUi): ShopStateUi = state.copy(isLoading = false, isError = true)

    /** The banner's coins when the shop reward is offered in the user's country, else null. */
    private fun bannerCoins(params: FrontParams): Int? {
        val coins = params.shopReward?.takeIf { it > 0 } ?: return null
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val country = telephony?.simCountryIso?.takeIf { it.isNotEmpty() } ?: Locale.getDefault().country
        return coins.takeIf { params.shopWithAdCountries.orEmpty().any { it.equals(country, ignoreCase = true) } }
    }

    private fun formatPrice(micros: Double, currencyCode: String?): String? = runCatching {
        NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(currencyCode) }
            .format(micros / 1_000_000)
    }.getOrNull()

    private fun stringResId(name: String?): Int? =
        name?.let { context.resources.getIdentifier(it, "string", context.packageName) }?.takeIf { it != 0 }

    private fun coinsIconResId(index: Int): Int =
        context.resources.getIdentifier("ic_coins_0_$index", "drawable", context.packageName)
            .takeIf { it != 0 } ?: R.drawable.ic_coin_gold
}
