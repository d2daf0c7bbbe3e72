/*
 * Tells Dagger which implementation to supply for four email-feature interfaces: screen creation
 * and analytics for the change, confirm and confirmed email screens. Each binding only aliases a
 * type, so each implementation must itself be obtainable from the graph, for example through an
 * @Inject constructor.
 */
package com.dalralin.android.feature.presentation.email.di

import com.dalralin.android.feature.presentation.email.EmailScreenCreator
import com.dalralin.android.feature.presentation.email.EmailScreenCreatorImpl
import com.dalralin.android.feature.presentation.email.changeemail.ChangeEmailAnalytics
import com.dalralin.android.feature.presentation.email.changeemail.ChangeEmailAnalyticsImpl
import com.dalralin.android.feature.presentation.email.confirmedemail.ConfirmedEmailAnalytics
import com.dalralin.android.feature.presentation.email.confirmedemail.ConfirmedEmailAnalyticsImpl
import com.dalralin.android.feature.presentation.email.confirmemail.ConfirmEmailAnalytics
import com.dalralin.android.feature.presentation.email.confirmemail.ConfirmEmailAnalyticsImpl
import dagger.Binds
import dagger.Module

@Module
interface EmailModule {

    /**
     * Requests for EmailScreenCreator are served by whatever Dagger provides for
     * EmailScreenCreatorImpl.
     */
    @Binds
    fun bindEmailScreenCreator(impl: EmailScreenCreatorImpl): EmailScreenCreator

    @Binds
    fun bindChangeEmailAnalytics(impl: ChangeEmailAnalyticsImpl): ChangeEmailAnalytics

    @Binds
    fun bindConfirmEmailAnalytics(impl: ConfirmEmailAnalyticsImpl): ConfirmEmailAnalytics

    @Binds
    fun bindConfirmedEmailAnalytics(impl: ConfirmedEmailAnalyticsImpl): ConfirmedEmailAnalytics
}
