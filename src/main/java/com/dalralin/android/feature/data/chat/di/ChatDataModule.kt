/*
 * Dagger bindings for the chat data layer, wired as a chain: the repository gets the local data
 * source, and the local data source gets the preferences store. None of these bindings carries a
 * scope, and the implementation classes carry none either, so each injection creates a new
 * instance.
 */
package com.dalralin.android.feature.data.chat.di

import com.dalralin.android.feature.data.chat.datasource.ChatLocalDataSource
import com.dalralin.android.feature.data.chat.datasource.ChatLocalDataSourceImpl
import com.dalralin.android.feature.data.chat.repository.ChatRepository
import com.dalralin.android.feature.data.chat.repository.ChatRepositoryImpl
import com.dalralin.android.feature.data.chat.store.ChatPreferences
import com.dalralin.android.feature.data.chat.store.ChatPreferencesImpl
import dagger.Binds
import dagger.Module

@Module
interface ChatDataModule {
    @Binds
    fun bindChatPreferences(impl: ChatPreferencesImpl): ChatPreferences

    @Binds
    fun bindChatLocalDataSource(impl: ChatLocalDataSourceImpl): ChatLocalDataSource

    @Binds
    fun bindChatRepository(impl: ChatRepositoryImpl): ChatRepository
}
