/*
 * Declares an empty Dagger module whose only job is to bring SearchModule's bindings into any
 * graph that installs it.
 */
package com.dalralin.android.search.di;

import dagger.Module;

@Module(includes = SearchModule.class)
public final class HiltWrapper_SearchModule {
}
