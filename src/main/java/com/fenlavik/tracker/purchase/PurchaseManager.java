/*
 * Keeps a persistent queue of purchases and uploads them to the tracker server one at a time. The
 * constructor loads the queue from SharedPreferences as a JSON array, registerPurchase appends to
 * it, and every change rewrites the whole stored array. sendPurchasesIfNecessary sends only the
 * head entry. On success it removes that entry, saves and calls itself for the next one; on
 * failure it schedules a retry on the main looper one hour later. registerPurchase also reports
 * the purchase to Tenjin when an SDK instance is passed.
 */
package com.fenlavik.tracker.purchase;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fenlavik.tracker.FbManager;
import com.fenlavik.tracker.TrackerConfig;
import com.fenlavik.tracker.api.PurchaseApi;
import com.fenlavik.tracker.lib.MyLog;
import com.tenjin.android.TenjinSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseManager {
    private static final String TAG = "FenlavikTracker-" + "PurchaseManager";

    private final String PREF_PURCHASES = "purchases";
    /**
     * Delay before retrying a failed upload: one hour, which is 3,600,000 ms.
     */
    private final long RETRY_PERIOD = TimeUnit.HOURS.toMillis(1);

    private final SharedPreferences mPref;
    private final TrackerConfig mTrackerConfig;
    /**
     * Not final because registerPurchase replaces it, and every payload uses the latest value,
     * including payloads for entries queued earlier.
     */
    private String mInstallGuid;

    /**
     * Acts as a FIFO queue in which index 0 is the next entry to send, and it matches the stored
     * array after each savePurchases.
     */
    private final List<PurchaseInfo> mPurchaseInfoList = new ArrayList<>();


    public PurchaseManager(SharedPreferences pref, TrackerConfig trackerConfig, String installGuid) {
        mPref = pref;
        mTrackerConfig = trackerConfig;
        mInstallGuid = installGuid;

        // Restores purchases left unsent by an earlier run but does not start sending them.
        fillPurchaseInfoList();
    }

    public void registerPurchase(String installGuid, Purchase purchase, SkuDetails skuDetails, TenjinSDK tenjinSDK) {
        mInstallGuid = installGuid;
        PurchaseInfo purchaseInfo = new PurchaseInfo(purchase, skuDetails);

        // The purchase is saved before sending, so it stays queued if the process dies before the
        // server confirms it.
        mPurchaseInfoList.add(purchaseInfo);
        savePurchases();
        sendPurchasesIfNecessary();
        if (tenjinSDK != null) {
            // Only the first SKU is reported, with quantity fixed at 1; the price is in micros,
            // for example 990000 for 0.99.
            String productId = purchase.getSkus().get(0);
            String currencyCode = skuDetails.getPriceCurrencyCode();
            int quantity = 1;
            long unitPrice = skuDetails.getPriceAmountMicros();
            String receipt = purchase.getOriginalJson();
            String signature = purchase.getSignature();
            tenjinSDK.transaction(productId, currencyCode, quantity, unitPrice, receipt, signature);
            MyLog.i(TAG,"Purchase is registered into Tenjin");
        }
    }

    public void sendPurchasesIfNecessary() {
        // With an empty queue nothing is sent and no retry is scheduled.
        if (mPurchaseInfoList.size() == 0) {
            return;
        }

        // The head object is captured so the callback removes this exact entry even if more were
        // appended while the request ran.
        final PurchaseInfo purchaseInfo = mPurchaseInfoList.get(0);
        String purchaseInfoStr = null;
        try {
            purchaseInfoStr = getPurchaseJson(purchaseInfo).toString();
        } catch (JSONException e) {
            MyLog.e(TAG, e.getMessage());
            // Returns without scheduling a retry, and the entry stays at the head.
            return;
        }
        PurchaseApi.sendPurchaseAsync(mTrackerConfig, mInstallGuid, purchaseInfoStr, result -> {
            // A null result, or a missing or false "success" flag, counts as a failure.
            if (result != null && result.optBoolean("success", false)) {
                MyLog.i(TAG,"Sent purchase!");
                FbManager.logEvent("at_purchase_successTrue");
                mPurchaseInfoList.remove(purchaseInfo);
                savePurchases();
                // The recursion drains the queue one request at a time, in order.
                sendPurchasesIfNecessary();
            } else {
                MyLog.i(TAG,"Can't send purchase. Retry next time");
                final Handler handler = new Handler(Looper.getMainLooper());
                // After RETRY_PERIOD on the main thread, sending restarts from whatever entry is
                // then at the head.
                handler.postDelayed(this::sendPurchasesIfNecessary, RETRY_PERIOD);
            }
        });
    }

    public void dumpInfo() {
        String s = "";
        for (PurchaseInfo purchaseInfo : mPurchaseInfoList) {
            try {
                s += getPurchaseJson(purchaseInfo).toString() + "\n";
            } catch (JSONException e) {
                MyLog.e(TAG, e.getMessage());
            }
        }
        MyLog.i(TAG, "waitingPurchases=" + s);
    }

    /**
     * If the key is missing or the stored text fails to parse, the list stays empty; an element
     * that fails to build a PurchaseInfo is skipped and the rest are kept.
     */
    private void fillPurchaseInfoList() {
        String purchasesJsonStr = mPref.getString(PREF_PURCHASES, null);
        if (purchasesJsonStr == null) {
            return;
        }
        JSONArray purchasesJson;
        try {
            purchasesJson = new JSONArray(purchasesJsonStr);
        } catch (Exception e) {
            MyLog.e(TAG, e.getMessage());
            return;
        }

        for(int i = 0; i < purchasesJson.length(); i++) {
            PurchaseInfo purchaseInfo;
            try {
                purchaseInfo = new PurchaseInfo((JSONObject)purchasesJson.get(i));
            } catch (JSONException e) {
                MyLog.e(TAG, e.getMessage());
                continue;
            }
            mPurchaseInfoList.add(purchaseInfo);
        }
    }

    /**
     * Entries that fail to serialize are left out of the stored array but stay in memory; apply()
     * writes asynchronously.
     */
    private void savePurchases() {
        JSONArray purchasesJson = new JSONArray();
        for (PurchaseInfo purchaseInfo : mPurchaseInfoList) {
            try {
                purchasesJson.put(purchaseInfo.getJSONObject());
            } catch (JSONException e) {
                MyLog.e(TAG, e.getMessage());
            }
        }
        mPref.edit().putString(PREF_PURCHASES, purchasesJson.toString()).apply();
    }

    /**
     * The payload wraps one entry together with the app guid and the current install guid.
     */
    private JSONObject getPurchaseJson(PurchaseInfo info) throws JSONException {
        return new JSONObject()
                .put("app_guid", mTrackerConfig.getAppGuid())
                .put("install_guid", mInstallGuid)
                .put("purchase_info", info.getJSONObject())
                ;
    }
}
