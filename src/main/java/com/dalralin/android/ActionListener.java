package com.dalralin.android;

/**
 * Result callback of an asynchronous action: onSuccess, or onError with a message.
 */
public interface ActionListener {
    void onSuccess();

    void onError(String msg);
}
