/*
 * Holds ShopViewModel's fully qualified name as the string key for BindsModule's lazy class-keyed
 * map entry.
 */
package com.dalralin.android.feature.presentation.shop;

public final class ShopViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ShopViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalralin.android.feature.presentation.shop.ShopViewModel";
}
