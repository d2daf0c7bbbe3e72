package com.dalralin.android.feature.domain.bonus.di;

/**
 * Hilt wrapper module.
 */
@dagger.Module(
    includes = {
        BonusDomainModule.class
    }
)
public final class HiltWrapper_BonusDomainModule {
}
