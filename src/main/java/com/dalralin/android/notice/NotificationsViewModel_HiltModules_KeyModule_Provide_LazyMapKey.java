/*
 * Keeps the ViewModel's class name as a string for the KeyModule map entry. The static field
 * references the class type.
 */
package com.dalralin.android.notice;

/**
 * Holds the lazy map key name for the ViewModel key provider.
 */
public final class NotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dalralin.android.notice.NotificationsViewModel";

  static NotificationsViewModel keepFieldType;
}
