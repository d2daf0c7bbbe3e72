/*
 * Identifiable that holds a single integer id, fixed at construction.
 */
package shop;

import shopdata.Identifiable;

public final class ShopIdentifier implements Identifiable {
    public final int id;

    public ShopIdentifier(int id) {
        this.id = id;
    }
}
