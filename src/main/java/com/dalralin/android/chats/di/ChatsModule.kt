/*
 * Binds ChatsAnalyticsImpl as the ChatsAnalytics implementation that Dagger injects, for example
 * into ChatsViewModel.
 */
package com.dalralin.android.chats.di

import com.dalralin.android.chats.ChatsAnalytics
import com.dalralin.android.chats.ChatsAnalyticsImpl
import dagger.Binds
import dagger.Module

@Module
interface ChatsModule {

    @Binds
    fun bindChatsAnalytics(impl: ChatsAnalyticsImpl): ChatsAnalytics
}
