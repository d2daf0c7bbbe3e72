/*
 * Brings EmailModule's bindings into Hilt by including it in an empty Dagger module.
 */
package com.dalralin.android.feature.presentation.email.di;

import dagger.Module;

@Module(
    includes = EmailModule.class
)
public final class HiltWrapper_EmailModule {
}
