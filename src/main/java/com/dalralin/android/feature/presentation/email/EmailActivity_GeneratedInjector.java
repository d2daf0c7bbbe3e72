/*
 * Declares the hook through which an EmailActivity instance receives its injected dependencies.
 */
package com.dalralin.android.feature.presentation.email;

public interface EmailActivity_GeneratedInjector {
  void injectEmailActivity(EmailActivity emailActivity);
}
