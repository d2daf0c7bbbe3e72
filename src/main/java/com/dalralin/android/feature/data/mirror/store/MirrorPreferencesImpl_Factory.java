/*
 * Creates MirrorPreferencesImpl from an Android Context and a Moshi instance. Both are read from
 * providers only when get() runs. Either provider type can be passed to create, and newInstance
 * builds the object from values already in hand.
 */
package com.dalralin.android.feature.data.mirror.store;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MirrorPreferencesImpl_Factory implements Factory<MirrorPreferencesImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  public MirrorPreferencesImpl_Factory(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public MirrorPreferencesImpl get() {
    // Each call resolves both providers and returns a new MirrorPreferencesImpl, with context
    // passed before moshi to match the constructor.
    return newInstance(contextProvider.get(), moshiProvider.get());
  }

  public static MirrorPreferencesImpl_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Moshi> moshiProvider) {
    // Wraps the javax.inject providers so the stored fields always hold Dagger providers.
    return new MirrorPreferencesImpl_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(moshiProvider));
  }

  public static MirrorPreferencesImpl_Factory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    return new MirrorPreferencesImpl_Factory(contextProvider, moshiProvider);
  }

  public static MirrorPreferencesImpl newInstance(Context context, Moshi moshi) {
    return new MirrorPreferencesImpl(context, moshi);
  }
}
