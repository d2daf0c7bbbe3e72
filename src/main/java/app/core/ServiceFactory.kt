/*
 * Builds one service per index for AppComponent, whose provider fields each hold one of these
 * factories. get() constructs a new object on every call. Indices 1, 2, 6 and 7 pull their
 * dependencies from other providers on the component, so what they share depends on those
 * providers. Any index outside 0 to 9 throws an AssertionError carrying the index.
 */
package app.core

import app.ads.ObjectAdapter
import analytics.EventLogger
import banner.BannerLoader
import bannerapi.BannerApi
import app.bridge.CallbackAdapter
import app.bridge.EventBridge
import cache.CacheHolder
import com.dalralin.android.purchase.new_way.PurchaseHandler
import com.google.android.material.shape.f_2
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import common.AppRuntime
import config.ConfigRepository
import configapi.ConfigApi
import configcache.ConfigCacheValidator
import app.dispatch2.DispatchHolder
import email.ConfirmEmailTimeMediator
import app.core2.AppHelper
import holders.ContextHolder
import icons.IconAdapter
import mirror.MirrorRepository
import mirroradapter.MirrorAdapter
import mirrorapi.MirrorApi
import mirrorcache.MirrorCacheValidator
import mirrorloader.MirrorLoader
import model.AccountType
import org.chromium.net.b_2
import purchase.PurchaseService
import purchase.PurchaseWrapper
import resources.ResourceProvider
import app.ads2.FirstRewardChecker
import app.adapter.ActionHandler
import app.adapter.TaggedAdapter
import java.util.concurrent.TimeUnit

internal class ServiceFactory(private val component: AppComponent, private val index: Int): V7.b_2<Any> {
    override fun get(): Any = when (index) {
        0 -> {
            val contextHolder = ContextHolder(component.module.context.also { AppRuntime.checkProvided(it) })
            val dispatchHolder = DispatchHolder(ApiClient)
            PurchaseHandler(dispatchHolder, EventLogger, ObjectAdapter(contextHolder, 15), AppHelper(9))
        }
        1 -> PurchaseWrapper(component.purchaseManagerProvider.get() as PurchaseService)
        2 -> {
            val cacheRepository = component.cacheHolderProvider.get() as CacheHolder
            // The config cache expires after one hour, TimeUnit.HOURS.toMillis(1) = 3,600,000 ms,
            // and keeps its data in its own preferences file.
            ConfigRepository(ConfigCacheValidator(
                timeoutMs = TimeUnit.HOURS.toMillis(1L),
                preferences = cacheRepository.context.getSharedPreferences("CustomConfigCacheValidator.pref", 0),
                dataKey = ConfigCacheValidator::class.simpleName ?: ""), TaggedAdapter(ApiClient.getRetrofit().create(ConfigApi::class.java), 8), ActionHandler(ResourceProvider(component.module.context.also { AppRuntime.checkProvided(it) }), component.moshiProvider.get() as Moshi))
        }
        3 -> CacheHolder(component.module.context.also { AppRuntime.checkProvided(it) })
        // Unknown account type strings decode to AccountType.DEFAULT instead of failing, and the
        // reflective Kotlin factory is added last so the explicit enum adapter is matched first.
        4 -> Moshi.Builder().add(AccountType::class.java, EnumJsonAdapter.create(AccountType::class.java).withUnknownFallback(AccountType.DEFAULT)).addLast(KotlinJsonAdapterFactory()).build()
        5 -> FirstRewardChecker(f_2())
        // The bridge is built empty, and its wrapped repository is assigned right after, before
        // the adapter receives it.
        6 -> MirrorAdapter(EventBridge().also { eb -> eb.wrapped = component.mirrorRepositoryProvider.get() as MirrorRepository })
        7 -> {
            val cacheRepository = component.cacheHolderProvider.get() as CacheHolder
            // Mirror data is cached for 24 hours (86,400,000 ms) in a preferences file separate
            // from the config cache, and combines a local Moshi-based loader with the remote
            // MirrorApi.
            MirrorRepository(TaggedAdapter(MirrorLoader(component.module.context.also { AppRuntime.checkProvided(it) }, component.moshiProvider.get() as Moshi), 21), MirrorCacheValidator(
                timeoutMs = TimeUnit.HOURS.toMillis(24L),
                preferences = cacheRepository.context.getSharedPreferences("mirrorCacheValidator.pref", 0),
                dataKey = MirrorCacheValidator::class.simpleName ?: ""), IconAdapter(ApiClient.getRetrofit().create(MirrorApi::class.java), 28))
        }
        8 -> {
            val config = component.createNetworkConfig()
            val authView = CallbackAdapter(config)
            val appHelper = AppHelper(9)
            val dispatchHolder = DispatchHolder(CallbackAdapter(ApiClient.getRetrofit().create(BannerApi::class.java)), 0)
            // createNetworkConfig is called twice here, so the CallbackAdapter and the EventBridge
            // each get their own NetworkConfig rather than sharing one.
            BannerLoader(authView, appHelper, b_2(dispatchHolder), EventBridge(component.createNetworkConfig()), f_2())
        }
        9 -> {
            val config = component.createNetworkConfig()
            ConfirmEmailTimeMediator(config)
        }
        else -> throw AssertionError(index)
    }
}
