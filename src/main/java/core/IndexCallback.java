package core;

/**
 * Reports something about the item at index: a click, a finished load (flag true) or a failed one
 * (flag false), depending on who holds it.
 */
public interface IndexCallback {
    void onResult(int index, boolean flag);
}
