/*
 * Declares an empty Dagger module whose only role is to include EmailDataModule's bindings.
 */
package com.dalralin.android.feature.data.email.di;

import dagger.Module;

@Module(
    includes = EmailDataModule.class
)
public final class HiltWrapper_EmailDataModule {
}
