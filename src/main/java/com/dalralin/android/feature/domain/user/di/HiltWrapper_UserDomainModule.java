/*
 * Dagger module whose sole content is including UserDomainModule's bindings.
 */
package com.dalralin.android.feature.domain.user.di;

import dagger.Module;

@Module(includes = {
  UserDomainModule.class
})
public final class HiltWrapper_UserDomainModule {
}
