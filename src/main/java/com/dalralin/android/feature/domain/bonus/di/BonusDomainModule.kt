/*
 * Binds SaveBonusUseCaseImpl, which Dagger builds through its @Inject constructor, as the
 * SaveBonusUseCase that callers receive.
 */
package com.dalralin.android.feature.domain.bonus.di

import com.dalralin.android.feature.domain.bonus.SaveBonusUseCase
import com.dalralin.android.feature.domain.bonus.SaveBonusUseCaseImpl
import dagger.Binds
import dagger.Module

@Module
interface BonusDomainModule {

    @Binds
    fun bindSaveBonusUseCase(impl: SaveBonusUseCaseImpl): SaveBonusUseCase
}
