package com.dalralin.android;

/**
 * Result of a network call that either succeeds, is refused by the server (failure) or does not
 * reach it (error).
 */
public interface SimpleNetListener {
    void onSuccess();

    void onFailure();

    void onError();
}
