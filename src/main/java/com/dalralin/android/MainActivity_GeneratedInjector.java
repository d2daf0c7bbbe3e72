/*
 * Declares the MainActivity injection method that ActivityC implements.
 */
package com.dalralin.android;

import com.dalralin.android.main.MainActivity;

@SuppressWarnings("deprecation")
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
