/*
 * Carries the ChatsViewModel class name as a plain string for the BindsModule binds entry's
 * LazyClassKey, paired with a field declared with the ChatsViewModel type.
 */
package com.dalralin.android.chats;

/**
 * A class to represent {@link ChatsViewModel} as a {@code LazyClassKey} map key in Hilt.
 */
@SuppressWarnings("KotlinInternal")
public final class ChatsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * A reference to the class name field needed for this map key.
   */
  public static String lazyClassKeyName = "com.dalralin.android.chats.ChatsViewModel";

  @SuppressWarnings("unused")
  static ChatsViewModel keepFieldType;
}
