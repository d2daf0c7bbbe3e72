/*
 * Holds the class name used as the lazy map key for BindsModule's entry. The static field of the
 * view model type keeps the class referenced.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail;

public final class ConfirmedEmailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ConfirmedEmailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dalralin.android.feature.presentation.email.confirmedemail.ConfirmedEmailViewModel";
}
