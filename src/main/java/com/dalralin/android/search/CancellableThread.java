package com.dalralin.android.search;

/**
 * A thread whose run checks isStopping between steps; setStoppingFlag asks it to give up.
 */
public class CancellableThread extends Thread {
    public volatile boolean isStopping = false;

    public void setStoppingFlag() {
        isStopping = true;
    }
}
