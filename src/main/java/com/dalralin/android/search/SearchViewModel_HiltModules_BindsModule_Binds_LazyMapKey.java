/*
 * Holds SearchViewModel's class name as the string key for BindsModule's map entry.
 */
package com.dalralin.android.search;

public final class SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SearchViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalralin.android.search.SearchViewModel";
}
