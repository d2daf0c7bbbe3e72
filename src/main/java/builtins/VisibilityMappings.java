/*
 * Lookup table from Visibility ordinals to case numbers, which do not follow declaration order:
 * HIDDEN 1, NOT_CONSIDERED 2, DROP 3, VISIBLE 4.
 */
package builtins;

public abstract class VisibilityMappings {
    public static final int[] $EnumSwitchMapping$0;

    // Maps Visibility ordinals to switch case indexes.
    static {
        int[] mapping = new int[Visibility.values().length];
        // Each try isolates a NoSuchFieldError, so a constant missing at run time leaves its slot
        // at 0 and the others still map.
        try {
            mapping[Visibility.HIDDEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Visibility.NOT_CONSIDERED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Visibility.DROP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Visibility.VISIBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
