/*
 * Keeps the ViewModel's class name as a string for the BindsModule map entry. The static field
 * references the class type.
 */
package com.dalralin.android.notice;

/**
 * Holds the lazy map key name for the ViewModel binding.
 */
public final class NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dalralin.android.notice.NotificationsViewModel";

  static NotificationsViewModel keepFieldType;
}
