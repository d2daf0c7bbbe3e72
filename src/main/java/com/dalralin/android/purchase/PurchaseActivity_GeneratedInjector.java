/*
 * Declares the hook through which the component injects a PurchaseActivity's fields.
 */
package com.dalralin.android.purchase;

public interface PurchaseActivity_GeneratedInjector {
  void injectPurchaseActivity(PurchaseActivity purchaseActivity);
}
