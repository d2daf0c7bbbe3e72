/*
 * Empty interface: implementing it adds the type but no methods.
 */
package com.dalralin.android.purchase;

public interface PurchaseMarker {
}
