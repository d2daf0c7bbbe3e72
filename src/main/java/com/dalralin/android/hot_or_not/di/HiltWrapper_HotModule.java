/*
 * Adds HotModule's bindings to the Dagger graph by including that module.
 */
package com.dalralin.android.hot_or_not.di;

import dagger.Module;

@Module(
    includes = {
      HotModule.class
    }
)
public final class HiltWrapper_HotModule {
}
