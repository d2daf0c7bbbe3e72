package com.dalralin.android.di

import com.dalralin.android.provider.MirrorProvider
import dagger.Lazy
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Lets code outside Hilt (the legacy MyConnection) reach the mirror provider.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface NetworkEntryPoint {
    fun getMirrorProvider(): Lazy<MirrorProvider>
}
