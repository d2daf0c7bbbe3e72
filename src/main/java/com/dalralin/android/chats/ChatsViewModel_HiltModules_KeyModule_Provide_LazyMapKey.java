/*
 * Carries the same ChatsViewModel class name string for the KeyModule provide entry's
 * LazyClassKey, so both map entries name one class.
 */
package com.dalralin.android.chats;

/**
 * A class to represent {@link ChatsViewModel} as a {@code LazyClassKey} map key in Hilt.
 */
@SuppressWarnings("KotlinInternal")
public final class ChatsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * A reference to the class name field needed for this map key.
   */
  public static String lazyClassKeyName = "com.dalralin.android.chats.ChatsViewModel";

  @SuppressWarnings("unused")
  static ChatsViewModel keepFieldType;
}
