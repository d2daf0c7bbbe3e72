package com.dalralin.android.feature.data.mirror.di;

/**
 * Hilt wrapper module.
 */
@dagger.Module(
    includes = {
        MirrorDataModule.class
    }
)
public final class HiltWrapper_MirrorDataModule {
}
