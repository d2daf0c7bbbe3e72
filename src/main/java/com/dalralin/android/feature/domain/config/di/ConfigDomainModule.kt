/*
 * Maps the observe, get and clear custom-config use case interfaces to their Impl classes for
 * Dagger. Each Impl is built with an injected CustomConfigRepository.
 */
package com.dalralin.android.feature.domain.config.di

import com.dalralin.android.feature.domain.config.usecase.ClearCustomConfigUseCase
import com.dalralin.android.feature.domain.config.usecase.ClearCustomConfigUseCaseImpl
import com.dalralin.android.feature.domain.config.usecase.GetCustomConfigUseCase
import com.dalralin.android.feature.domain.config.usecase.GetCustomConfigUseCaseImpl
import com.dalralin.android.feature.domain.config.usecase.ObserveCustomConfigUseCase
import com.dalralin.android.feature.domain.config.usecase.ObserveCustomConfigUseCaseImpl
import dagger.Binds
import dagger.Module

@Module
interface ConfigDomainModule {

    /**
     * Observe and get both pass their force flag straight to the repository; clear returns the
     * repository's Result as is.
     */
    @Binds
    fun bindObserveCustomConfigUseCase(impl: ObserveCustomConfigUseCaseImpl): ObserveCustomConfigUseCase

    @Binds
    fun bindGetCustomConfigUseCase(impl: GetCustomConfigUseCaseImpl): GetCustomConfigUseCase

    @Binds
    fun bindClearCustomConfigUseCase(impl: ClearCustomConfigUseCaseImpl): ClearCustomConfigUseCase
}
