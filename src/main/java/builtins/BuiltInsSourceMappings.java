/*
 * Lookup table that turns BuiltInsSource ordinals into the fixed case numbers 1 to 3, so a switch
 * keyed on it does not depend on the declaration order.
 */
package builtins;

public abstract class BuiltInsSourceMappings {
    public static final int[] $EnumSwitchMapping$0;

    // Maps BuiltInsSource ordinals to switch case indexes.
    static {
        int[] mapping = new int[BuiltInsSource.values().length];
        // Each store sits in its own try, so a constant missing at run time leaves its slot at 0
        // instead of failing class setup.
        try {
            mapping[BuiltInsSource.FROM_DEPENDENCIES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[BuiltInsSource.FROM_CLASS_LOADER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[BuiltInsSource.FALLBACK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
