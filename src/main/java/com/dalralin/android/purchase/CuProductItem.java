/*
 * One cell of the new buy grid, read from an entry of the purchase_config JSON ("package",
 * "discount", "coins", "gift", "hot", "columns", "coins_image") or built with the defaults. It
 * carries the store details of its product and of its discount product once they are loaded.
 */
package com.dalralin.android.purchase;

import android.view.View;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;

public class CuProductItem implements ItemsBaseAdapter.Item<CuProductItem> {

    /** SMALL takes one grid column, BIG the whole row. */
    public enum CuProductType {
        SMALL,
        BIG
    }

    public final String sku;
    public final String discountSku;
    public final int coins;
    public final int gift;
    public final boolean hot;
    public int coinsStyle = 1;
    public CuProductType type = CuProductType.BIG;

    public SkuDetails skuProduct;
    public SkuDetails discountProduct;

    public CuProductItem(String sku, String discountSku, int coins, int gift, boolean hot) {
        this.sku = sku;
        this.discountSku = discountSku;
        this.coins = coins;
        this.gift = gift;
        this.hot = hot;
    }

    public CuProductItem(JSONObject json) {
        this(json.optString("package"), json.optString("discount"), json.optInt("coins"),
                json.optInt("gift"), json.optBoolean("hot"));
        coinsStyle = json.optInt("coins_image", coinsStyle);
        type = json.optInt("columns", 2) == 1 ? CuProductType.SMALL : CuProductType.BIG;
    }

    public CuProductItem setCoinsStyle(int coinsStyle) {
        this.coinsStyle = coinsStyle;
        return this;
    }

    public CuProductItem setType(CuProductType type) {
        this.type = type;
        return this;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public CuProductItem getElement() {
        return this;
    }

    @Override
    public int getItemType() {
        return type.ordinal();
    }

    @Override
    public int getSpanSize() {
        return type == CuProductType.SMALL ? 1 : -1;
    }
}
