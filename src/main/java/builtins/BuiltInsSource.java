/*
 * Three constants naming where built-ins come from; BuiltInsSourceMappings gives each one a switch
 * case number.
 */
package builtins;

public enum BuiltInsSource {
    FROM_DEPENDENCIES,
    FROM_CLASS_LOADER,
    FALLBACK
}
