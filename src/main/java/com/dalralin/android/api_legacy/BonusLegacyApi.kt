/*
 * Spends bonus points with a blocking backend request and copies any balances in the reply into
 * the shared balance holders.
 */
package com.dalralin.android.api_legacy

import android.net.Uri
import com.dalralin.android.CuApplication
import com.dalralin.android.Balance
import com.dalralin.android.extractResultBalanceIfPossible
import com.dalralin.android.purchase.bonus.BonusManager
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

object BonusLegacyApi {

    @JvmStatic
    @Throws(IOException::class)
    fun consumeBonusesSync(aid: String, bns: Double): Boolean {
        var url = "https://" + CuApplication.sBackendDomain + "/data.svc/consumeBonuses"
        val builder = Uri.Builder()
        builder.appendQueryParameter("aid", aid)
        // bns is truncated toward zero, so 2.9 is sent as 2.
        builder.appendQueryParameter("bns", bns.toInt().toString())
        url = url + "?" + builder.build().encodedQuery
        // Transport failures propagate as the declared IOException; only JSON errors are handled
        // below.
        val result = MyConnection.Builder(url).setSegment("consumeBonuses").build().response
        var success = false
        try {
            val json = JSONObject(result)
            var balance = json.extractResultBalanceIfPossible()
            if (balance != null) {
                Balance.getInstance().balance = balance
            }
            // Double.MIN_VALUE, the smallest positive double, is the fallback that marks dBalance
            // as absent or non-numeric, so a real balance equal to it would be skipped.
            val bonusBalance = json.optDouble("dBalance", Double.MIN_VALUE)
            if (bonusBalance != Double.MIN_VALUE) {
                BonusManager.get().balance = bonusBalance
            }
            // A missing or non-boolean success field is caught below and returns false. Any
            // balances already applied stay set.
            success = json.getBoolean("success")
        } catch (ignore: JSONException) {
        }
        return success
    }
}
