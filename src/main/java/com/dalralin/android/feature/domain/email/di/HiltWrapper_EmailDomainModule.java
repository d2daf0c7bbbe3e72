/*
 * Empty module whose only effect is to include EmailDomainModule.
 */
package com.dalralin.android.feature.domain.email.di;

import dagger.Module;

@Module(
    includes = EmailDomainModule.class
)
public final class HiltWrapper_EmailDomainModule {
}
