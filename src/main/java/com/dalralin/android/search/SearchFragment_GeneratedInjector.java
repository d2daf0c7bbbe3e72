/*
 * Declares the hook Hilt calls to fill a SearchFragment's injected members.
 */
package com.dalralin.android.search;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
