/*
 * Holds ShopViewModel's fully qualified name as the string key for KeyModule's lazy class-keyed
 * map entry.
 */
package com.dalralin.android.feature.presentation.shop;

public final class ShopViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ShopViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalralin.android.feature.presentation.shop.ShopViewModel";
}
