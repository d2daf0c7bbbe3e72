/*
 * Declares the ChatsFragment injection method that FragmentC implements.
 */
package com.dalralin.android.chat;

@SuppressWarnings("deprecation")
public interface ChatsFragment_GeneratedInjector {
  void injectChatsFragment(ChatsFragment chatsFragment);
}
