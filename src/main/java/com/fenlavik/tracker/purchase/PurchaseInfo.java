/*
 * Captures a purchase's order id, first product, time, token and price, either from a billing
 * Purchase with its SkuDetails or from JSON saved earlier. getJSONObject writes the same keys that
 * the JSON constructor reads back.
 */
package com.fenlavik.tracker.purchase;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase waiting to be sent to the tracker server, as it is kept in the tracker prefs. */
public class PurchaseInfo {
    private final String mOrderId;
    private final String mProductId;
    private final long mPurchaseTime;
    private final String mPurchaseToken;
    private final long mPriceAmountMicros;
    private final String mPriceCurrencyCode;

    public PurchaseInfo(Purchase purchase, SkuDetails skuDetails) {
        mOrderId = purchase.getOrderId();
        // Only the first SKU is kept; a purchase with several SKUs loses the rest.
        mProductId = purchase.getSkus().get(0);
        mPurchaseTime = purchase.getPurchaseTime();
        mPurchaseToken = purchase.getPurchaseToken();
        mPriceAmountMicros = skuDetails.getPriceAmountMicros();
        mPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
    }

    /**
     * getString and getLong throw JSONException when a key is missing, so an incomplete saved
     * entry cannot be rebuilt.
     */
    public PurchaseInfo(JSONObject json) throws JSONException {
        mOrderId = json.getString("order_id");
        mProductId = json.getString("product_id");
        mPurchaseTime = json.getLong("purchase_time");
        mPurchaseToken = json.getString("purchase_token");
        // The price stays in micros: an amount of 1.99 in the currency is stored as 1990000.
        mPriceAmountMicros = json.getLong("price_amount_micros");
        mPriceCurrencyCode = json.getString("price_currency_code");
    }

    public JSONObject getJSONObject() throws JSONException {
        return new JSONObject()
                .put("order_id", mOrderId)
                .put("product_id", mProductId)
                .put("purchase_time", mPurchaseTime)
                .put("purchase_token", mPurchaseToken)
                .put("price_amount_micros", mPriceAmountMicros)
                .put("price_currency_code", mPriceCurrencyCode);
    }
}
