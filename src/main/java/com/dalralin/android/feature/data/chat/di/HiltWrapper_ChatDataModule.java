/*
 * Dagger module without bindings of its own; it brings in ChatDataModule through includes.
 */
package com.dalralin.android.feature.data.chat.di;

@dagger.Module(
    includes = ChatDataModule.class
)
public final class HiltWrapper_ChatDataModule {
}
