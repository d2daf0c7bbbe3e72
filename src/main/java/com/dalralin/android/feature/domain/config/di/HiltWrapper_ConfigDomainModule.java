package com.dalralin.android.feature.domain.config.di;

/**
 * Hilt wrapper module.
 */
@dagger.Module(
    includes = {
        ConfigDomainModule.class
    }
)
public final class HiltWrapper_ConfigDomainModule {
}
