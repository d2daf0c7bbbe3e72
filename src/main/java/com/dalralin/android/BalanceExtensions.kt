package com.dalralin.android

import org.json.JSONObject

/**
 * The coin balance a reply carries under "balance", or null when it has none.
 */
fun JSONObject.extractResultBalanceIfPossible(): Double? {
    val balance = optDouble("balance", Double.MIN_VALUE)
    return if (balance == Double.MIN_VALUE || balance.isNaN()) null else balance
}
