package app.core;

import com.dalralin.android.purchase.new_way.PurchaseResponse;

import java.util.Map;

import kotlin.coroutines.Continuation;

import verification.PurchaseVerifier;
import verification.VerificationRequest;

/**
 * Ignores every input and returns a failed PurchaseResponse with message "Error stub" and null as
 * its third value, without suspending.
 */
public final class StubPurchaseVerifier implements PurchaseVerifier {
    @Override
    public final Object verify(Map map, String str, String str2, String str3, VerificationRequest request, Continuation continuation) {
        return new PurchaseResponse(false, "Error stub", null);
    }
}
