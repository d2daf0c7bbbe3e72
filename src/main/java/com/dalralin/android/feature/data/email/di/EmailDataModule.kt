/*
 * Wires the email data layer into Dagger. Each binding maps an interface that callers depend on to
 * its injectable implementation, so the repository gets its data sources and the local source gets
 * its preferences by interface only. The API is provided separately because Retrofit builds it at
 * runtime from the shared NetManager instance, so there is no implementation class to bind.
 */
package com.dalralin.android.feature.data.email.di

import com.dalralin.android.NetManager
import com.dalralin.android.feature.data.email.api.EmailApi
import com.dalralin.android.feature.data.email.datasource.EmailLocalDataSource
import com.dalralin.android.feature.data.email.datasource.EmailLocalDataSourceImpl
import com.dalralin.android.feature.data.email.datasource.EmailRemoteDataSource
import com.dalralin.android.feature.data.email.datasource.EmailRemoteDataSourceImpl
import com.dalralin.android.feature.data.email.repository.EmailRepository
import com.dalralin.android.feature.data.email.repository.EmailRepositoryImpl
import com.dalralin.android.feature.data.email.store.EmailPreferences
import com.dalralin.android.feature.data.email.store.EmailPreferencesImpl
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
internal interface EmailDataModule {

    @Binds
    fun bindEmailRepository(impl: EmailRepositoryImpl): EmailRepository

    @Binds
    fun bindEmailRemoteDataSource(impl: EmailRemoteDataSourceImpl): EmailRemoteDataSource

    @Binds
    fun bindConfirmEmailLocalDataSource(impl: EmailLocalDataSourceImpl): EmailLocalDataSource

    @Binds
    fun bindEmailPreferences(impl: EmailPreferencesImpl): EmailPreferences

    companion object {

        /**
         * Unscoped, so every injection point calls create again.
         */
        @Provides
        fun provideEmailApi(): EmailApi =
            NetManager.retrofit.create(EmailApi::class.java)
    }
}
