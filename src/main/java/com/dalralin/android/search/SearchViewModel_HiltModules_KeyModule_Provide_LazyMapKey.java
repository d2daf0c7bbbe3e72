/*
 * The same class-name key, used here for KeyModule's true entry.
 */
package com.dalralin.android.search;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SearchViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalralin.android.search.SearchViewModel";
}
