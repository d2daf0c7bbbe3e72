/*
 * Holds two single-entry arrays of resource attribute ids.
 */
package app.core;

public abstract class ResourceIds {
    public static final int[] attrsPrimary = {2130968627};
    public static final int[] attrsSecondary = {2130968654};
}
