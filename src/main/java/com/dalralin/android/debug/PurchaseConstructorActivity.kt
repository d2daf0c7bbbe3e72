/*
 * Lets the user replace the purchase configuration JSON string held by ConfigManager and preview
 * the result in PurchaseActivity. The edit field is filled from purchaseConfigJson when the screen
 * opens, and again after the demo button writes a built-in sample there. Apply stores the field
 * text, calls ProductItemManager.parseConfig() and then opens PurchaseActivity, in that order.
 * Because of that order, anything that reads the stored string afterwards sees the edited value.
 */
package com.dalralin.android.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalralin.android.ConfigManager
import com.dalralin.android.CuApplication
import com.dalralin.android.MyActivity
import com.dalralin.android.databinding.ActivityPurchaseConstructorBinding
import com.dalralin.android.purchase.ProductItemManager
import com.dalralin.android.purchase.PurchaseActivity
import kotlin.jvm.JvmStatic

class PurchaseConstructorActivity : MyActivity() {
    private lateinit var mBinding: ActivityPurchaseConstructorBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityPurchaseConstructorBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        fillByConfig()

        mBinding.btnDemo.setOnClickListener {
            CuApplication.get().registerUserAction()

            //скопировать json для демо
            ConfigManager.get().purchaseConfigJson = """{
"coins_image_type": 2,
"coins_image_max_height_dp": 120,
"purchases": [
{
  "columns": "2",
  "package": "package_1150",
  "discount": "",
  "coins": "1150",
  "gift": "",
  "hot": "true",
  "coins_image": "4"
},
{
  "columns": "1",
  "package": "package_200",
  "discount": "package_upper_200",
  "coins": "200",
  "gift": "",
  "hot": "false",
  "coins_image": "2"
},
{
  "columns": "1",
  "package": "package_5000",
  "discount": "",
  "coins": "5000",
  "gift": "",
  "hot": "false",
  "coins_image": "6"
},
{
  "columns": "1",
  "package": "package_2400",
  "discount": "",
  "coins": "2400",
  "gift": "",
  "hot": "false",
  "coins_image": "5"
},
{
  "columns": "1",
  "package": "package_450",
  "discount": "",
  "coins": "450",
  "gift": "",
  "hot": "false",
  "coins_image": "3"
},
{
  "columns": "2",
  "package": "package_100",
  "discount": "",
  "coins": "100",
  "gift": "",
  "hot": "false",
  "coins_image": "1"
}
]
}"""
            // The demo button only stores the string. parseConfig is not called here; only Apply
            // calls it.
            fillByConfig()
        }

        mBinding.btnApply.setOnClickListener {
            CuApplication.get().registerUserAction()

            val purchaseConfig = mBinding.etJsonConfig.text.toString()

            // The text is stored exactly as typed; nothing here checks that it is valid JSON.
            ConfigManager.get().purchaseConfigJson = purchaseConfig
            ProductItemManager.get().parseConfig()

            startActivity(Intent(this, PurchaseActivity::class.java))
        }
    }


    private fun fillByConfig() {
        val config = ConfigManager.get()
        val purchaseConfigJson = config.purchaseConfigJson

        // Shows the stored string verbatim, so after the demo button the field holds exactly the
        // sample above.
        mBinding.etJsonConfig.setText(purchaseConfigJson)
    }


    companion object {
        /**
         * Builds an explicit Intent with no extras, because the screen takes its content from
         * ConfigManager.
         */
        @JvmStatic fun getStartIntent(context: Context) = Intent(context, PurchaseConstructorActivity::class.java)
    }
}
