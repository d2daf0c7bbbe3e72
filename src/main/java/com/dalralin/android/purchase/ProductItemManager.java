/*
 * Holds the list of purchasable items and the deduplicated store SKU list that goes with it. The
 * list is built once at construction and again whenever parseConfig is called. When the configured
 * purchase JSON is empty a built-in list of six packages is used; otherwise each entry of its
 * "purchases" array becomes an item, and two image settings may be overridden.
 * updateProductsPrices later attaches store details to each item by SKU.
 */
package com.dalralin.android.purchase;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.dalralin.android.ConfigManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductItemManager {
    /**
     * Created eagerly when the class loads, so the constructor's parseConfig reads ConfigManager
     * at that moment.
     */
    private final static ProductItemManager instance = new ProductItemManager();

    private final List<CuProductItem> mProductsList = new ArrayList<>();
    private final ArrayList<String> mSkuList = new ArrayList<>();
    public int coinsImageType = 1;
    public int coinsImageMaxHeightDp = 300;

    private ProductItemManager() {
        parseConfig();
    }

    public static ProductItemManager get() {
        return instance;
    }

    /**
     * Defaults are used only when the JSON string is empty. On a JSONException, the items added
     * before the failing entry stay in the list, no defaults are added, and the image settings
     * keep their previous values.
     */
    public void parseConfig() {
        mProductsList.clear();
        mSkuList.clear();

        if (TextUtils.isEmpty(ConfigManager.get().purchaseConfigJson)) {
            initDefProducts();
        } else {
            try {
                JSONObject purchaseBody = new JSONObject(ConfigManager.get().purchaseConfigJson);
                JSONArray purchases = purchaseBody.getJSONArray("purchases");

                for (int i = 0; i < purchases.length(); i++) {
                    CuProductItem item = new CuProductItem(purchases.getJSONObject(i));

                    mProductsList.add(item);
                }

                coinsImageType = purchaseBody.optInt("coins_image_type", coinsImageType);
                coinsImageMaxHeightDp = purchaseBody.optInt("coins_image_max_height_dp", coinsImageMaxHeightDp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The set removes duplicate SKUs, including a discount SKU equal to another item's SKU.
        // The resulting list order follows HashSet iteration, not product order.
        HashSet<String> skuSet = new HashSet<>();

        for (CuProductItem item : mProductsList) {
            skuSet.add(item.sku);

            if (item.discountSku != null && !item.discountSku.isEmpty()) {
                skuSet.add(item.discountSku);
            }
        }

        mSkuList.addAll(skuSet);
    }

    /**
     * Returns the internal list itself, so callers see items replaced by a later parseConfig.
     */
    public List<CuProductItem> getProductsList() {
        return mProductsList;
    }

    public List<String> getSkuList() {
        return mSkuList;
    }

    public void updateProductsPrices(Map<String, SkuDetails> skuDetailsMap) {
        for (CuProductItem item : mProductsList) {
            // A SKU missing from the map leaves skuProduct null. The discount product is only
            // reassigned when a discount SKU exists; otherwise it keeps its earlier value.
            item.skuProduct = skuDetailsMap.get(item.sku);

            if (item.discountSku != null && !item.discountSku.isEmpty()) {
                item.discountProduct = skuDetailsMap.get(item.discountSku);
            }
        }
    }

    private void initDefProducts() {
        // Insertion order is the display order: 1150 first, then 100, 200, 450 and 2400 as SMALL,
        // then 5000. Coin styles 1 to 6 follow the amount rank.
        mProductsList.add(new CuProductItem("package_1150","", 1150, 0, true)
                .setCoinsStyle(4));

        mProductsList.add(new CuProductItem("package_100", "", 100, 0,
                false)
                .setCoinsStyle(1)
                .setType(CuProductItem.CuProductType.SMALL));

        mProductsList.add(new CuProductItem("package_200", "", 200, 0,
                false)
                .setCoinsStyle(2)
                .setType(CuProductItem.CuProductType.SMALL));

        mProductsList.add(new CuProductItem("package_450", "", 450,0,
                false)
                .setCoinsStyle(3)
                .setType(CuProductItem.CuProductType.SMALL));

        mProductsList.add(new CuProductItem("package_2400", "", 2400, 0,
                false)
                .setCoinsStyle(5)
                .setType(CuProductItem.CuProductType.SMALL));

        mProductsList.add(new CuProductItem("package_5000","",5000, 0,
                false)
                .setCoinsStyle(6));
    }

    public int getColumnsAmount() {
        return 2;
    }
}
