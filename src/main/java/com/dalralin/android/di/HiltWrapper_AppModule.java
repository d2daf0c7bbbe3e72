/*
 * Dagger module with no bindings of its own; it brings in AppModule's bindings through includes.
 */
package com.dalralin.android.di;

@dagger.Module(
    includes = AppModule.class
)
public final class HiltWrapper_AppModule {
}
