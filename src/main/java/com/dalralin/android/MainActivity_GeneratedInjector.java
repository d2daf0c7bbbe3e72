/*
 * Declares the MainActivity injection method that ActivityC implements.
 */
package com.dalralin.android;

@SuppressWarnings("deprecation")
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
