/*
 * Purchase state as sent to the server with a purchase check.
 */
package com.dalralin.android.purchase.new_way

enum class PurchaseState {
    PENDING,
    PURCHASED,
    UNSPECIFIED_STATE,
}
