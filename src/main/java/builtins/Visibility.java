/*
 * Four constants; VisibilityMappings assigns each one a switch case number.
 */
package builtins;

public enum Visibility {
    HIDDEN,
    VISIBLE,
    NOT_CONSIDERED,
    DROP
}
