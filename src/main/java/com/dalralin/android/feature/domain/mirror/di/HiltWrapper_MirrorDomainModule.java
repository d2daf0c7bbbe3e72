package com.dalralin.android.feature.domain.mirror.di;

import dagger.Module;

@Module(includes = {
  MirrorDomainModule.class
})
public final class HiltWrapper_MirrorDomainModule {
}
