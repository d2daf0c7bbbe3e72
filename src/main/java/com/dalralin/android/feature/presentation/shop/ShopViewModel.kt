/*
 * Drives the shop screen by merging product data, custom config and the user profile into one
 * screen state, and forwards one-off actions to the UI. The screen creator is the only thing that
 * builds states, whether initial, loading, mapped or error. Billing and banner events are handled
 * by their own update helpers, which share this model's scope and push actions into the same
 * channel. A refresh runs on creation and on retry, and it always replaces the previous
 * collection.
 */
package com.dalralin.android.feature.presentation.shop

import android.app.Activity

import androidx.lifecycle.viewModelScope

import com.dalralin.android.base.BaseViewModel
import com.dalralin.android.feature.domain.config.usecase.ObserveCustomConfigUseCase
import com.dalralin.android.feature.domain.shop.usecase.ObserveShopProductDataUseCase
import com.dalralin.android.feature.domain.user.usecase.ObserveUserUseCase
import com.dalralin.android.feature.presentation.shop.banner.ShopBannerAnalytics
import com.dalralin.android.feature.presentation.shop.banner.ShopBannerUIEvent
import com.dalralin.android.feature.presentation.shop.banner.ShopBannerUpdate
import com.dalralin.android.feature.presentation.shop.banner.ShopBannerUpdateFactory
import com.dalralin.android.feature.presentation.shop.billing.ShopBillingUIEvent
import com.dalralin.android.feature.presentation.shop.billing.ShopBillingUpdate
import com.dalralin.android.feature.presentation.shop.billing.ShopBillingUpdateFactory

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

import timber.log.Timber

class ShopViewModel @Inject constructor(
    shopBillingUpdateFactory: ShopBillingUpdateFactory,
    shopBannerUpdateFactory: ShopBannerUpdateFactory,
    private val shopScreenCreator: ShopScreenCreator,
    private val observeShopProductDataUseCase: ObserveShopProductDataUseCase,
    private val shopAnalytics: ShopAnalytics,
    private val observeCustomConfigUseCase: ObserveCustomConfigUseCase,
    private val observeUserUseCase: ObserveUserUseCase,
    private val shopBannerAnalytics: ShopBannerAnalytics
) : BaseViewModel() {
    /**
     * Held so that each refresh cancels the previous collection, leaving only one combine running.
     */
    private var refreshJob: Job? = null

    /**
     * The buffered channel lets the helpers call trySend without suspending, and receiveAsFlow
     * hands each action to a single collector.
     */
    private val _actions = Channel<ShopBaseAction>(Channel.BUFFERED)
    val actions = _actions.receiveAsFlow()

    private val _state = MutableStateFlow(shopScreenCreator.createInitialState())
    val state = _state.asStateFlow()

    private val billingUpdate: ShopBillingUpdate =
        shopBillingUpdateFactory.create(viewModelScope) {
            _actions.trySend(it)
        }

    private val bannerUpdate: ShopBannerUpdate =
        shopBannerUpdateFactory.create(viewModelScope) {
            _actions.trySend(it)
        }

    /**
     * Runs after the property initializers above it, so the state and both helpers already exist.
     */
    init {
        refresh()
    }

    /**
     * Retry reloads everything, while billing and banner events go to their helpers along with an
     * activity that may be null.
     */
    fun dispatchEvent(event: ShopBaseUiEvent, activity: Activity?) {
        when (event) {
            is ShopUIEvent.OnRetryClicked -> onRetryClicked()
            is ShopBillingUIEvent -> billingUpdate.dispatchEvent(event, activity)
            is ShopBannerUIEvent -> bannerUpdate.dispatchEvent(event, activity)
        }
    }

    private fun onRetryClicked() {
        refresh()
    }

    private fun refresh() {
        refreshJob?.cancel()

        // combine first emits only after all three flows have emitted, then recomputes with the
        // latest values on any update, running on Dispatchers.Default because of flowOn.
        refreshJob = combine(
            observeShopProductDataUseCase(),
            observeCustomConfigUseCase(),
            observeUserUseCase()
        ) { data, responses, profile ->
            requireNotNull(profile)
            _state.update {
                shopScreenCreator.map(
                    it, data.products, data.purchases, responses, profile
                )
            }
            shopAnalytics.trackWelcomeBonusShown(data.isWelcomeBonusAvailable)
            // Reads the state after the update, so the banner analytics sees the newly mapped
            // items.
            shopBannerAnalytics.trackBannerShown(_state.value.items)
        }
            .onStart {
                // Runs before the upstream flows are collected, so a retry shows loading again.
                _state.update { shopScreenCreator.loading(it) }
            }
            .catch { cause ->
                Timber.e(cause, "Could not load products")
                // Any upstream failure, including a null profile rejected by requireNotNull, ends
                // the collection, and only a new refresh restarts it.
                _state.update { shopScreenCreator.error(it) }
            }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }
}
