/*
 * Holds HotViewModel's fully qualified name as the string key for BindsModule's map entry.
 */
package com.dalralin.android.hot_or_not;

public final class HotViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static HotViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalralin.android.hot_or_not.HotViewModel";
}
