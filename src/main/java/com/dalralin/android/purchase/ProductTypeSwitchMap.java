/*
 * Builds a table from ProductType ordinal to a small case number: OLD_COMBINED gets 1,
 * BY_BONUSES_ONLY gets 2, and every other constant keeps the default 0.
 */
package com.dalralin.android.purchase;

import core.ProductType;

// Maps ProductType ordinals to switch case labels.
public abstract class ProductTypeSwitchMap {
    public static final int[] SWITCH_MAP = new int[ProductType.values().length];

    static {
        // If a constant is missing from the ProductType loaded at run time, the NoSuchFieldError
        // is swallowed and its slot stays 0.
        try {
            SWITCH_MAP[ProductType.OLD_COMBINED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[ProductType.BY_BONUSES_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
