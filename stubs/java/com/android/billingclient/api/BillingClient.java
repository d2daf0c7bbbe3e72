/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), whose
 * Play service can't be had here. It connects at once, knows the coin packages the app sells
 * (their ids as the app asks for them, with fixed prices) and answers unpaid: every purchase flow
 * ends BILLING_UNAVAILABLE (Play could not charge the user) and nothing is owned. Only test code (in this package, through the
 * package-private hook below) can make a flow end paid. Callbacks arrive on the main thread, as
 * with the library.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Price in micros (USD) of each coin package id the app asks for. */
    private static final Map<String, Long> PRICES = new LinkedHashMap<>();

    static {
        long[][] packages = {{100, 1_990_000}, {200, 3_690_000}, {450, 7_890_000}, {1150, 16_990_000},
                {2400, 29_990_000}, {5000, 49_990_000}};
        for (long[] p : packages) {
            PRICES.put("package_" + p[0], p[1]);
            PRICES.put("package_upper_" + p[0], p[1]);
        }
        PRICES.put("package_sale_200", 1_990_000L);
    }

    /**
     * Test hook, package-private so that only test code in this package reaches it: the state
     * (Purchase.PurchaseState.PURCHASED or PENDING) the next purchase flows end with. 0, the
     * default, means unpaid.
     */
    static int testPaidState = 0;

    /** Purchases made and not yet consumed; only test-paid flows add to it. */
    static final List<Purchase> ownedPurchases = Collections.synchronizedList(new ArrayList<>());

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Ready turns true at once and setup always reports OK on the next main-loop turn, whereas
        // the library turns ready only after binding to the Play service and can report a failure.
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String id : params.getSkusList()) {
            // Ids missing from the fixed price table are dropped and the asked sku type is
            // ignored, whereas the library fetches the details from Play.
            if (!PRICES.containsKey(id)) continue;
            try {
                list.add(new SkuDetails(productJson(id).toString()));
            } catch (JSONException ignored) {
            }
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), list));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            if (!PRICES.containsKey(product.getProductId())) continue;
            try {
                list.add(new ProductDetails(productJson(product.getProductId()).toString()));
            } catch (JSONException ignored) {
            }
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), list));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        // The sku type is ignored and every owned purchase comes back, whereas the library returns
        // only purchases of the asked type.
        List<Purchase> list = new ArrayList<>(ownedPurchases);
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), list));
    }

    /**
     * Unpaid: the flow ends with BILLING_UNAVAILABLE. With the test hook set, it ends OK with a new
     * purchase in that state, which stays owned until consumed.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity is ignored and no purchase screen is shown, whereas the library opens
        // Play's purchase dialog over that activity.
        String productId = params.getProductId();
        if (productId == null || !PRICES.containsKey(productId)) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE);
        }
        int paidState = testPaidState;
        mainHandler.post(() -> {
            if (paidState == 0) {
                listener.onPurchasesUpdated(result(BillingResponseCode.BILLING_UNAVAILABLE), null);
                return;
            }
            Purchase purchase = newPurchase(productId, paidState);
            ownedPurchases.add(purchase);
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            listener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases);
        });
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean removed = false;
        synchronized (ownedPurchases) {
            for (Purchase p : ownedPurchases) {
                if (p.getPurchaseToken().equals(params.getPurchaseToken())
                        && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    ownedPurchases.remove(p);
                    removed = true;
                    break;
                }
            }
        }
        int code = removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> responseListener.onConsumeResponse(result(code), params.getPurchaseToken()));
    }

    private Purchase newPurchase(String productId, int state) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.0000-" + UUID.randomUUID().toString().substring(0, 8))
                    .put("packageName", context.getPackageName())
                    .put("productIds", new JSONArray().put(productId))
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", state == Purchase.PurchaseState.PENDING ? 4 : 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("quantity", 1)
                    .put("acknowledged", false);
            // The signature is empty, whereas Play signs each purchase receipt.
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject productJson(String productId) throws JSONException {
        long micros = PRICES.get(productId);
        String price = String.format(Locale.US, "$%.2f", micros / 1_000_000.0);
        return new JSONObject()
                .put("productId", productId)
                .put("type", ProductType.INAPP)
                .put("title", productId)
                .put("price", price)
                .put("price_amount_micros", micros)
                .put("price_currency_code", "USD")
                .put("oneTimePurchaseOfferDetails", new JSONObject()
                        .put("formattedPrice", price)
                        .put("priceAmountMicros", micros)
                        .put("priceCurrencyCode", "USD"));
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Nothing is checked here, whereas the library's build throws when no listener was set or
         * enablePendingPurchases was not called.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
