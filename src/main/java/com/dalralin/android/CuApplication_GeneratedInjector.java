/*
 * Declares the CuApplication injection method that SingletonC implements.
 */
package com.dalralin.android;

@SuppressWarnings("deprecation")
public interface CuApplication_GeneratedInjector {
  void injectCuApplication(CuApplication CuApplication);
}
