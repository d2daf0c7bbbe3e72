/*
 * A Callback implementation that adds no members of its own.
 */
package app.welcome;

public final class EmptyCallback implements Callback {}
