/*
 * Backend call of the old buy screens: sends a Play purchase (its receipt and signature, with
 * the user's country hints, as UserAuth.getDataForVerification builds them) for verification.
 */
package com.dalralin.android.api;

import com.dalralin.android.api_legacy.MyConnection;
import com.android.billingclient.api.Purchase;
import com.dalralin.android.CuApplication;
import com.dalralin.android.UserAuth;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseApi {

    /**
     * Blocks until the server answers; the reply JSON carries success and errorText.
     */
    public static String getPaymentVerifyResultSync(Purchase purchase) throws IOException, JSONException {
        String url = "https://" + CuApplication.sBackendDomain + "/Data.svc/verifyPayment";
        return new MyConnection.Builder(url)
                .setMethod("POST")
                .setJsonObject(new JSONObject(UserAuth.get().getDataForVerification(purchase)))
                .setSegment("verifyPayment")
                .build()
                .getResponse();
    }
}
