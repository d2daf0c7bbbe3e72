/*
 * Wires the purchase layer into Dagger. The interface methods bind each implementation to its
 * interface. The companion object builds the two objects whose constructors take the NetManager
 * and AnalyticManager objects directly. Only the repository and the retry worker are singletons.
 */
package com.dalralin.android.purchase.di

import com.dalralin.android.NetManager
import com.dalralin.android.analytic.AnalyticManager
import com.dalralin.android.feature.domain.user.usecase.UpdateUserUseCase
import com.dalralin.android.purchase.data.datasource.PurchaseLocalDataSource
import com.dalralin.android.purchase.data.datasource.PurchaseLocalDataSourceImpl
import com.dalralin.android.purchase.data.datasource.PurchaseRemoteDataSource
import com.dalralin.android.purchase.data.datasource.PurchaseRemoteDataSourceImpl
import com.dalralin.android.purchase.domain.usecase.ObserveLastPurchaseTimeMillisUseCase
import com.dalralin.android.purchase.domain.usecase.ObserveLastPurchaseTimeMillisUseCaseImpl
import com.dalralin.android.purchase.new_way.PurchaseRepo
import com.dalralin.android.purchase.new_way.PurchaseRepoImpl
import com.dalralin.android.purchase.new_way.ResolveProblemPurchases
import com.dalralin.android.purchase.new_way.ResolveProblemPurchasesImpl
import com.dalralin.android.purchase.store.PurchasePreferences
import com.dalralin.android.purchase.store.PurchasePreferencesImpl

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
interface PurchaseModule {

    @Binds
    fun bindPurchaseLocalDataSource(impl: PurchaseLocalDataSourceImpl): PurchaseLocalDataSource

    @Binds
    fun bindObserveLastPurchaseTimeMillisUseCase(impl: ObserveLastPurchaseTimeMillisUseCaseImpl): ObserveLastPurchaseTimeMillisUseCase

    /**
     * Must stay a singleton: the worker keeps its running job in a field, so separate instances
     * would run separate loops, and stop() on one would not cancel another.
     */
    @Binds
    @Singleton
    fun bindResolveProblemPurchases(impl: ResolveProblemPurchasesImpl): ResolveProblemPurchases

    @Binds
    fun bindPurchasePreferences(impl: PurchasePreferencesImpl): PurchasePreferences


    companion object {
        /**
         * Unscoped, so each injection builds a new remote data source around the same NetManager
         * object.
         */
        @Provides
        fun providePurchaseRemoteDataSource(): PurchaseRemoteDataSource =
            PurchaseRemoteDataSourceImpl(NetManager)

        /**
         * One shared repository. Arguments are passed in PurchaseRepoImpl's constructor order, not
         * this method's parameter order.
         */
        @Singleton
        @Provides
        fun providePurchaseRepo(
            purchaseLocalDataSource: PurchaseLocalDataSource,
            purchaseRemoteDataSource: PurchaseRemoteDataSource,
            updateUserUseCase: UpdateUserUseCase,
        ): PurchaseRepo =
            PurchaseRepoImpl(
                purchaseRemoteDataSource,
                AnalyticManager,
                purchaseLocalDataSource,
                updateUserUseCase,

                )

    }
}
