package com.dalralin.android.purchase

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dalralin.android.AppDriver
import com.dalralin.android.ConfigManager
import com.dalralin.android.SplashActivity
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog

/** The purchase screen as MainActivity opens it when the start intent asks for it (forwardTo=1). */
fun openPurchaseScreen(): PurchaseActivity {
    val screen = AppDriver.launch(SplashActivity.getStartIntent(AppDriver.app()).putExtra("forwardTo", 1))
    assertTrue("purchase screen, not ${screen.javaClass.simpleName}: ${AppDriver.texts(screen)}", screen is PurchaseActivity)
    return screen as PurchaseActivity
}

/** Purchases the server credited to this user. */
fun credited(email: String) = AppDriver.server.store().creditedPurchases().filter { it["email"] == email }

/** A split test's parameters, as ConfigManager takes them over the remote config (app started). */
fun splitTest(json: String) = ConfigManager.get().overrideParamsByJsonStr(json)

fun text(resId: Int, vararg args: Any): String = AppDriver.app().getString(resId, *args)

fun serverAccount(email: String): Map<String, Any?> = AppDriver.server.store().account(email)!!

fun coins(email: String): Double = (serverAccount(email)["balance"] as Number).toDouble()

/** The texts of the dialog shown last (empty when none is showing). */
fun dialogTexts(): List<String> {
    val dialog = ShadowDialog.getLatestDialog()
    if (dialog == null || !dialog.isShowing) return emptyList()
    return viewTexts(dialog.window!!.decorView)
}

fun viewTexts(root: View): List<String> {
    val out = mutableListOf<String>()
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is android.widget.TextView && v.text.isNotBlank()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

fun waitForDialog(resId: Int, timeoutMs: Long = 15000) =
    assertTrue("dialog: ${text(resId)}", AppDriver.waitFor(timeoutMs) { text(resId) in dialogTexts() })

/** Clicks the old list's row of a package once its store price is shown. */
fun clickPackageRow(screen: Activity, sku: String) {
    val list = screen.findViewById<ListView>(com.dalralin.android.R.id.lv_products)!!
    var position = -1
    assertTrue("row $sku", AppDriver.waitFor {
        position = (0 until (list.adapter?.count ?: 0)).firstOrNull { (list.getItemAtPosition(it) as CoinProduct).storeName == sku } ?: -1
        position >= 0 && AppDriver.texts(screen).any { it.startsWith("$") }
    })
    list.performItemClick(list.getChildAt(position - list.firstVisiblePosition) ?: list, position, position.toLong())
}

// ---- Compose screens, read and clicked through their semantics tree

private fun composeRoot(activity: Activity): SemanticsNode? {
    fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    return find(activity.window.decorView)?.semanticsOwner?.rootSemanticsNode
}

private fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

fun composeTexts(activity: Activity): List<String> = composeRoot(activity)?.texts().orEmpty()

/** Clicks the innermost clickable node whose texts include [text]. */
fun clickCompose(activity: Activity, text: String) {
    fun find(n: SemanticsNode): SemanticsNode? =
        n.children.firstNotNullOfOrNull { find(it) }
            ?: n.takeIf { SemanticsActions.OnClick in n.config && text in n.texts() }
    val node = composeRoot(activity)?.let { find(it) }
    assertTrue("clickable '$text' in ${composeTexts(activity)}", node != null)
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
}
