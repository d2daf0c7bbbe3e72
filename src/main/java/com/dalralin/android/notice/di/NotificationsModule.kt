/*
 * Dagger module that binds NotificationsAnalyticsImpl wherever NotificationsAnalytics is injected,
 * so consumers depend only on the interface.
 */
package com.dalralin.android.notice.di

import com.dalralin.android.notice.NotificationsAnalytics
import com.dalralin.android.notice.NotificationsAnalyticsImpl

import dagger.Binds
import dagger.Module

@Module
interface NotificationsModule {

    @Binds
    fun bindNotificationsAnalytics(impl: NotificationsAnalyticsImpl): NotificationsAnalytics

}
