/*
 * Stand-in for Google Play Billing's SkuDetailsResponseListener: details of the asked products.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
