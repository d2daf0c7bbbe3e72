/*
 * Dagger module that binds the email domain interfaces to their implementations. The two mediators
 * are scoped as singletons, so all consumers share one instance and its in-memory state. The
 * use-case bindings are unscoped, so Dagger supplies a new implementation instance on each
 * injection.
 */
package com.dalralin.android.feature.domain.email.di

import com.dalralin.android.feature.domain.email.ConfirmEmailTimeMediator
import com.dalralin.android.feature.domain.email.ConfirmEmailTimeMediatorImpl
import com.dalralin.android.feature.domain.email.medator.CheckerEmailConfirmedRewardMediator
import com.dalralin.android.feature.domain.email.medator.CheckerEmailConfirmedRewardMediatorImpl
import com.dalralin.android.feature.domain.email.usecase.GetConfirmEmailRewardCoinsUseCase
import com.dalralin.android.feature.domain.email.usecase.GetConfirmEmailRewardCoinsUseCaseImpl
import com.dalralin.android.feature.domain.email.usecase.HideVerifyEmailBannerUseCase
import com.dalralin.android.feature.domain.email.usecase.HideVerifyEmailBannerUseCaseImpl
import com.dalralin.android.feature.domain.email.usecase.ObserveVerifyEmailInfoUseCase
import com.dalralin.android.feature.domain.email.usecase.ObserveVerifyEmailInfoUseCaseImpl
import com.dalralin.android.feature.domain.email.usecase.SetConfirmEmailRewardCoinsUseCase
import com.dalralin.android.feature.domain.email.usecase.SetConfirmEmailRewardCoinsUseCaseImpl
import com.dalralin.android.feature.domain.email.usecase.VerifyEmailUseCase
import com.dalralin.android.feature.domain.email.usecase.VerifyEmailUseCaseImpl
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
internal interface EmailDomainModule {

    /**
     * ConfirmEmailTimeMediatorImpl keeps its end time in a MutableStateFlow. Only one shared
     * instance lets a call to startConfirmEmailTimer reach every observer.
     */
    @Binds
    @Singleton
    fun bindConfirmEmailTimeMediator(impl: ConfirmEmailTimeMediatorImpl): ConfirmEmailTimeMediator

    /**
     * Scoped the same way as the time mediator, so every injection point receives the same
     * instance.
     */
    @Binds
    @Singleton
    fun bindCheckerEmailConfirmedRewardMediator(impl: CheckerEmailConfirmedRewardMediatorImpl): CheckerEmailConfirmedRewardMediator

    @Binds
    fun bindGetConfirmEmailRewardCoinsUseCase(impl: GetConfirmEmailRewardCoinsUseCaseImpl): GetConfirmEmailRewardCoinsUseCase

    @Binds
    fun bindSetConfirmEmailRewardCoinsUseCase(impl: SetConfirmEmailRewardCoinsUseCaseImpl): SetConfirmEmailRewardCoinsUseCase

    @Binds
    fun bindVerifyEmailUseCase(impl: VerifyEmailUseCaseImpl): VerifyEmailUseCase

    @Binds
    fun bindObserveVerifyEmailBannerHideEndTimeMillisUseCase(impl: ObserveVerifyEmailInfoUseCaseImpl): ObserveVerifyEmailInfoUseCase

    @Binds
    fun bindSetVerifyEmailBannerHideEndTimeMillisUseCase(impl: HideVerifyEmailBannerUseCaseImpl): HideVerifyEmailBannerUseCase
}
