/*
 * Lets Dagger supply ObserveIsMessageSendUseCaseImpl, with its ChatRepository injected, wherever
 * ObserveIsMessageSendUseCase is requested.
 */
package com.dalralin.android.feature.domain.chat.di

import com.dalralin.android.feature.domain.chat.usecase.ObserveIsMessageSendUseCase
import com.dalralin.android.feature.domain.chat.usecase.ObserveIsMessageSendUseCaseImpl
import dagger.Binds
import dagger.Module

@Module
interface ChatDomainModule {

    @Binds
    fun bindObserveIsMessageSendUseCase(impl: ObserveIsMessageSendUseCaseImpl): ObserveIsMessageSendUseCase
}
