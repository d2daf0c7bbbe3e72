/*
 * Receives the outcome of an operation: cancelled, succeeded or failed.
 */
package app.core;

public interface ResultCallback {
    void onCancel();

    void onSuccess();

    void onFailure();
}
