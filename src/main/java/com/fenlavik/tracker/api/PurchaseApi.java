/*
 * Posts the purchase JSON to the tracker server's purchase URL through InstallApi.requestAsync,
 * with the install guid as the only query parameter.
 */
package com.fenlavik.tracker.api;

import android.net.Uri;

import com.fenlavik.tracker.TrackerConfig;

/** The tracker server's purchase call; answers like the install calls. */
public class PurchaseApi {
    public static void sendPurchaseAsync(TrackerConfig config, String installGuid, String purchaseJson,
                                         InstallApi.Callback callback) {
        String url = Uri.parse("https://" + config.getHost() + "/tracker/purchase").buildUpon()
                .appendQueryParameter("install_guid", installGuid)
                .build().toString();
        InstallApi.requestAsync("POST", url, purchaseJson, callback);
    }
}
