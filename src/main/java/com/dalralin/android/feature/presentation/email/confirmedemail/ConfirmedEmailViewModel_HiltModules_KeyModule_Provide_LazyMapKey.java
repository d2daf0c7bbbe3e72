/*
 * Key holder for KeyModule's map entry. Its name string matches BindsModule's, so both entries use
 * the same class key.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail;

public final class ConfirmedEmailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ConfirmedEmailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalralin.android.feature.presentation.email.confirmedemail.ConfirmedEmailViewModel";
}
