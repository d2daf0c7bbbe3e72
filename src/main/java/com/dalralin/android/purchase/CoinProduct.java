/*
 * One row of the old buy screen: a coin package, the store product id it is sold under, its image
 * and whether it is the highlighted ("most popular") one.
 */
package com.dalralin.android.purchase;

import androidx.annotation.DrawableRes;

public class CoinProduct {
    public final CoinPackage coinPackage;
    public String storeName;
    @DrawableRes
    public int imageId;
    public boolean optimal;

    public CoinProduct(CoinPackage coinPackage, @DrawableRes int imageId) {
        this.coinPackage = coinPackage;
        this.imageId = imageId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setImageId(@DrawableRes int imageId) {
        this.imageId = imageId;
    }

    public void setOptimal(boolean optimal) {
        this.optimal = optimal;
    }
}
