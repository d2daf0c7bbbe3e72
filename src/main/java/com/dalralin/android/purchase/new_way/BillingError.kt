/*
 * Failures of the new billing flow. errorResId, when set, is the message to show the user; the
 * others fall back to a generic one (extractMessageResId).
 */
package com.dalralin.android.purchase.new_way

import androidx.annotation.StringRes

sealed class BillingError(message: String? = null, cause: Throwable? = null) : Throwable(message, cause) {
    open val errorResId: Int? = null

    /** Play Billing answered with an error code. */
    class Billing(@StringRes override val errorResId: Int) : BillingError()

    /** The server did not accept the purchase. */
    class VerifyPurchaseError(val errorCode: String, val errorMessage: String) :
        BillingError("Purchase not verified ($errorCode): $errorMessage")

    class VerifyPurchaseErrorException(cause: Throwable) : BillingError(cause.message, cause)

    class ConsumePurchaseException(cause: Throwable) : BillingError(cause.message, cause)
}
