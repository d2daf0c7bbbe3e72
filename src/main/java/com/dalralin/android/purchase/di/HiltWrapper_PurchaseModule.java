/*
 * Re-exposes PurchaseModule's bindings through a module that only includes it.
 */
package com.dalralin.android.purchase.di;

@dagger.Module(
    includes = PurchaseModule.class
)
public final class HiltWrapper_PurchaseModule {
}
