package app.welcome;

/**
 * Marker type of the welcome screens' callbacks; it declares nothing.
 */
public interface Callback {}
