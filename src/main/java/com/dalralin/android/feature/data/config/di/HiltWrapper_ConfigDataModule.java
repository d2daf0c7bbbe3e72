/*
 * Dagger module without bindings of its own; it brings in ConfigDataModule through includes.
 */
package com.dalralin.android.feature.data.config.di;

@dagger.Module(
    includes = ConfigDataModule.class
)
public final class HiltWrapper_ConfigDataModule {
}
