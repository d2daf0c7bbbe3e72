package com.dalralin.android.feature.domain.chat.di;

/**
 * Hilt wrapper module.
 */
@dagger.Module(
    includes = {
        ChatDomainModule.class
    }
)
public final class HiltWrapper_ChatDomainModule {
}
