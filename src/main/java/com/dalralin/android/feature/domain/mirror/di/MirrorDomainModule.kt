/*
 * Dagger module that binds the two mirror use case interfaces to their implementations, so callers
 * depend only on the interfaces.
 */
package com.dalralin.android.feature.domain.mirror.di

import com.dalralin.android.feature.domain.mirror.usecase.GetCachedMirrorsUseCase
import com.dalralin.android.feature.domain.mirror.usecase.GetCachedMirrorsUseCaseImpl
import com.dalralin.android.feature.domain.mirror.usecase.UpdateMirrorsUseCase
import com.dalralin.android.feature.domain.mirror.usecase.UpdateMirrorsUseCaseImpl

import dagger.Binds
import dagger.Module

@Module
internal interface MirrorDomainModule {

    /**
     * Binds creates no instance here; Dagger builds the implementation through its injected
     * constructor.
     */
    @Binds
    fun bindGetCachedMirrorsUseCase(
        impl: GetCachedMirrorsUseCaseImpl
    ): GetCachedMirrorsUseCase

    @Binds
    fun bindUpdateMirrorsUseCase(
        impl: UpdateMirrorsUseCaseImpl
    ): UpdateMirrorsUseCase
}
