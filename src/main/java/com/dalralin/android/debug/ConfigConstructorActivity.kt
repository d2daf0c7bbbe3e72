/*
 * Lets the user view and edit a small set of ConfigManager values as JSON text. fillByConfig
 * writes the current values into the edit field when the screen opens and again after the demo
 * button. The demo button assigns fixed values directly onto the shared config object. The apply
 * button passes the field's raw text to overrideParamsByJsonStr. Both buttons work on the object
 * returned by ConfigManager.get(), so the activity keeps no state of its own beyond the view
 * binding.
 */
package com.dalralin.android.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalralin.android.ConfigManager
import com.dalralin.android.MyActivity
import com.dalralin.android.databinding.ActivityConfigConstructorBinding
import kotlin.jvm.JvmStatic

class ConfigConstructorActivity : MyActivity() {
    private lateinit var mBinding: ActivityConfigConstructorBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityConfigConstructorBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        fillByConfig()

        mBinding.btnDemo.setOnClickListener {
            //выставить значения для демо

            val config = ConfigManager.get()
            // These values are written straight to the config object rather than through JSON, so
            // the fillByConfig call below is needed; without it the field would keep showing the
            // old values.
            config.adWithoutBalance = true
            config.messageAmountBeforeAd = 2
            config.noAdDurationAfterLastPurchase = 60000L
            config.noInterstitialDuration = 3000L
            config.noInterstitialClicks = 3L
            fillByConfig()
        }

        mBinding.btnApply.setOnClickListener {
            // After Apply the field is not refilled, so it keeps the text as typed instead of
            // being re-read from the config.
            val jsonConfig = mBinding.etJsonConfig.text.toString()

            ConfigManager.get().overrideParamsByJsonStr(jsonConfig)
        }
    }


    private fun fillByConfig() {
        val config = ConfigManager.get()
        // Values are inserted unquoted, so the Boolean and the numbers appear as JSON literals;
        // after the demo button, for example, the field reads true, 2, 60000, 3000 and 3.
        val jsonConfig = """
            {
                "ad_without_balance": ${config.adWithoutBalance},
                "message_amount_before_ad": ${config.messageAmountBeforeAd},
                "no_ad_duration_after_last_purchase": ${config.noAdDurationAfterLastPurchase},
                "no_interstitial_duration": ${config.noInterstitialDuration},
                "no_interstitial_clicks": ${config.noInterstitialClicks}
            }
            """.trimIndent()
        mBinding.etJsonConfig.setText(jsonConfig)
    }


    companion object {
        /**
         * Builds an explicit Intent with no extras, because the screen reads everything it shows
         * from ConfigManager.
         */
        @JvmStatic fun getStartIntent(context: Context) = Intent(context, ConfigConstructorActivity::class.java)
    }
}
