/*
 * Dagger module that binds each user use-case interface to its implementation, so that injecting
 * an interface supplies the matching Impl class.
 */
package com.dalralin.android.feature.domain.user.di

import com.dalralin.android.feature.domain.user.usecase.ObserveUserSafetyUseCase
import com.dalralin.android.feature.domain.user.usecase.ObserveUserSafetyUseCaseImpl
import com.dalralin.android.feature.domain.user.usecase.ObserveUserUseCase
import com.dalralin.android.feature.domain.user.usecase.ObserveUserUseCaseImpl
import com.dalralin.android.feature.domain.user.usecase.SaveFrontendDataUseCase
import com.dalralin.android.feature.domain.user.usecase.SaveFrontendDataUseCaseImpl
import com.dalralin.android.feature.domain.user.usecase.UpdateUserUseCase
import com.dalralin.android.feature.domain.user.usecase.UpdateUserUseCaseImpl
import dagger.Binds
import dagger.Module

@Module
internal interface UserDomainModule {

    @Binds
    fun bindObserveUserUseCase(
        impl: ObserveUserUseCaseImpl,
    ): ObserveUserUseCase

    @Binds
    fun bindSaveFrontendDataUseCase(
        impl: SaveFrontendDataUseCaseImpl,
    ): SaveFrontendDataUseCase

    /**
     * Binds ObserveUserSafetyUseCase to its Impl; Dagger resolves bindings by type, so this method
     * name does not affect which class callers get.
     */
    @Binds
    fun bindObserveUserCachedUseCase(
        impl: ObserveUserSafetyUseCaseImpl,
    ): ObserveUserSafetyUseCase

    @Binds
    fun bindUpdateUserUseCase(
        impl: UpdateUserUseCaseImpl,
    ): UpdateUserUseCase
}
