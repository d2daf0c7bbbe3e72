/*
 * Builds the shop's coin packages by joining the package list from the purchase config JSON with
 * store products that PurchaseRepo fetches for the same ids. A failure in either step makes the
 * whole Result fail.
 */
package com.dalralin.android.feature.data.shop

import com.dalralin.android.ConfigManager
import com.dalralin.android.feature.data.shop.entity.ShopCoinPackage
import com.dalralin.android.feature.data.shop.mapper.toDomain
import com.dalralin.android.model.PackageInfo
import com.dalralin.android.purchase.new_way.PurchaseRepo
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import javax.inject.Inject

class ShopRepositoryImpl @Inject constructor(
    private val purchaseRepo: PurchaseRepo,
    private val moshi: Moshi
) : ShopRepository {

    override suspend fun getShopProducts(): Result<List<ShopCoinPackage>> {
        return runCatching {
            val packages = getCoinPackages().getOrThrow()
            val ids = packages.map { it.packageId }
            val products = purchaseRepo.getProducts(ids).getOrThrow()
            // Keeps config order and drops packages with no matching product; for example, config
            // A, B, C with products for A and C gives A, C. If a product id repeats, the first
            // match wins.
            packages.mapNotNull { packageInfo ->
                val product = products.firstOrNull { it.productId == packageInfo.packageId }
                product?.let { packageInfo.toDomain(it) }
            }
        }
    }

    private fun getCoinPackages(): Result<List<PackageInfo>> {
        return kotlin.runCatching {
            moshi.adapter<List<PackageInfo>>(
                Types.newParameterizedType(
                    List::class.java, PackageInfo::class.java
                )
            ).fromJson(ConfigManager.getPurchaseConfigJsonNew() ?: "") ?: error("Could not parse config")
        }
    }
}
