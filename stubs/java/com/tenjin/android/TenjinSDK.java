/*
 * Stand-in for the Tenjin attribution SDK (com.tenjin:android-sdk is not served here): keeps the
 * API key and app store, and writes the events it is given to the app's log.
 */
package com.tenjin.android;

import android.content.Context;

import timber.log.Timber;

public class TenjinSDK {
    public enum AppStoreType { googleplay, amazon, other }

    private static TenjinSDK sInstance;
    private final String apiKey;
    private AppStoreType appStore = AppStoreType.other;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (sInstance == null) {
            sInstance = new TenjinSDK(apiKey);
        }
        return sInstance;
    }

    public void setAppStore(AppStoreType type) {
        appStore = type;
    }

    public void connect() {
        Timber.i("Tenjin connect (%s)", appStore);
    }

    public void eventWithName(String name) {
        Timber.i("Tenjin event %s", name);
    }

    public void transaction(String productId, String currencyCode, int quantity, double unitPrice,
                            String purchaseData, String dataSignature) {
        Timber.i("Tenjin transaction %s %d x %f %s", productId, quantity, unitPrice, currencyCode);
    }
}
