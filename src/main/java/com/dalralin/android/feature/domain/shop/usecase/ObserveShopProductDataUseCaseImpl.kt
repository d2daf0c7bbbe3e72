/*
 * Builds a stream of shop data by combining a one-time fetch of coin packages, the live purchase
 * stream and a deduplicated welcome-bonus flag. Whenever any source emits, the latest three values
 * are merged. If the bonus is available and its store product resolves, that package is put first
 * in the coin list and flagged. A failed coin fetch throws and ends the stream, while a failed
 * bonus lookup only drops the bonus.
 */
package com.dalralin.android.feature.domain.shop.usecase

import com.dalralin.android.feature.data.shop.ShopRepository
import com.dalralin.android.feature.data.shop.entity.ShopCoinPackage
import com.dalralin.android.feature.data.shop.mapper.toDomain
import com.dalralin.android.feature.domain.shop.entity.ShopProductData
import com.dalralin.android.model.PackageInfo
import com.dalralin.android.model.PackageInfoStyle
import com.dalralin.android.purchase.new_way.PurchaseRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

internal class ObserveShopProductDataUseCaseImpl @Inject constructor(
    private val shopRepository: ShopRepository,
    private val purchaseRepo: PurchaseRepo,
    private val observeIsWelcomeBonusAvailableUseCase: ObserveIsWelcomeBonusAvailableUseCase,
) : ObserveShopProductDataUseCase {

    override fun invoke(): Flow<ShopProductData> {
        // combine emits nothing until all three sources have emitted once, and the coin list is
        // fetched only once per collection, so later purchase or bonus changes reuse it.
        return combine(
            flow { emit(shopRepository.getShopProducts().getOrThrow()) },
            purchaseRepo.observePurchases(),
            observeIsWelcomeBonusAvailableUseCase().distinctUntilChanged()
        ) { coins, purchases, isWelcomeBonusAvailable ->
            val scp = getWelcomeBonusProduct(isWelcomeBonusAvailable)
            ShopProductData(
                products = if (scp != null) listOf(scp) + coins else coins,
                purchases = purchases,
                isWelcomeBonusAvailable = scp != null,
            )
        }
    }

    /**
     * Returns null when the bonus is unavailable, the product query fails or it returns no
     * products; otherwise only the first product is mapped.
     */
    private suspend fun getWelcomeBonusProduct(isWelcomeBonusAvailable: Boolean): ShopCoinPackage? {
        if (!isWelcomeBonusAvailable) return null
        val products =
            purchaseRepo.getProducts(listOf(WELCOME_BONUS_PACKAGE_INFO.packageId)).getOrNull()
                ?: return null
        return products.firstOrNull()?.let { WELCOME_BONUS_PACKAGE_INFO.toDomain(it) }
    }

    private companion object {
        val WELCOME_BONUS_PACKAGE_INFO = PackageInfo(
            packageId = "package_sale_200",
            coins = 200,
            isLifetimePremium = false,
            coinPackageIndex = 1,
            packageStyle = PackageInfoStyle.WELCOME_BONUS,
            purchasePopupTitle = "purchase_welcome_bonus_badge",
            purchasePopupSubtitle = "purchase_one_time_limited_offer",
        )
    }
}
