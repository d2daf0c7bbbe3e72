/*
 * Dagger module without bindings of its own; it brings in CacheDataModule through includes.
 */
package com.dalralin.android.feature.data.cache.di;

@dagger.Module(
    includes = CacheDataModule.class
)
public final class HiltWrapper_CacheDataModule {
}
