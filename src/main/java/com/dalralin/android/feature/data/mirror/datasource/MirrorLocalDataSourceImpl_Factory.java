/*
 * Supplies MirrorLocalDataSourceImpl to Dagger: get() resolves a MirrorPreferences from the held
 * provider and passes it to newInstance, which invokes the constructor. The provider is not
 * resolved at construction, so creating the factory builds no preferences object; that happens on
 * the first get().
 */
package com.dalralin.android.feature.data.mirror.datasource;

import com.dalralin.android.feature.data.mirror.store.MirrorPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MirrorLocalDataSourceImpl_Factory implements Factory<MirrorLocalDataSourceImpl> {
  private final Provider<MirrorPreferences> mirrorPreferencesProvider;

  public MirrorLocalDataSourceImpl_Factory(
      Provider<MirrorPreferences> mirrorPreferencesProvider) {
    this.mirrorPreferencesProvider = mirrorPreferencesProvider;
  }

  @Override
  public MirrorLocalDataSourceImpl get() {
    return newInstance(mirrorPreferencesProvider.get());
  }

  public static MirrorLocalDataSourceImpl_Factory create(
      javax.inject.Provider<MirrorPreferences> mirrorPreferencesProvider) {
    return new MirrorLocalDataSourceImpl_Factory(Providers.asDaggerProvider(mirrorPreferencesProvider));
  }

  public static MirrorLocalDataSourceImpl_Factory create(
      Provider<MirrorPreferences> mirrorPreferencesProvider) {
    return new MirrorLocalDataSourceImpl_Factory(mirrorPreferencesProvider);
  }

  /**
   * Direct path for callers that already hold a MirrorPreferences.
   */
  public static MirrorLocalDataSourceImpl newInstance(MirrorPreferences mirrorPreferences) {
    return new MirrorLocalDataSourceImpl(mirrorPreferences);
  }
}
