/*
 * The six coin packages of the old buy screen, each with its coin amount.
 */
package com.dalralin.android.purchase;

public enum CoinPackage {
    ID_100(100),
    ID_200(200),
    ID_450(450),
    ID_1150(1150),
    ID_2400(2400),
    ID_5000(5000);

    public final int amount;

    CoinPackage(int amount) {
        this.amount = amount;
    }
}
