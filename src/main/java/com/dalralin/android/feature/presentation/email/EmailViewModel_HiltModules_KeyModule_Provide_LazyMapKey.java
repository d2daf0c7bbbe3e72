/*
 * Records, as a plain string, the class name that serves as the lazy map key for KeyModule's true
 * entry.
 */
package com.dalralin.android.feature.presentation.email;

public final class EmailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EmailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalralin.android.feature.presentation.email.EmailViewModel";
}
