/*
 * Hilt's component implements this to fill a NotificationsFragment's injected members.
 */
package com.dalralin.android.notice;

// Injection entry point for {@link com.dalralin.android.notice.NotificationsFragment}.
public interface NotificationsFragment_GeneratedInjector {
  void injectNotificationsFragment(NotificationsFragment fragment);
}
