/*
 * The Hilt component implements this interface, and it is how ShopFragment receives its injected
 * members.
 */
package com.dalralin.android.feature.presentation.shop;

/**
 *  This interface injects an instance of type ShopFragment when passed as the first argument
 *  of the injectShopFragment method.
 */
public interface ShopFragment_GeneratedInjector {
  void injectShopFragment(ShopFragment shopFragment);
}
