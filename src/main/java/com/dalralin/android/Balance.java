package com.dalralin.android;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's coin balance as the server last reported it. Double.MIN_VALUE means not known yet.
 * Listeners hear every change, on the thread that made it.
 */
public class Balance {
    private static Balance sInstance;

    private final CopyOnWriteArrayList<BalanceChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private double mBalance = Double.MIN_VALUE;

    public interface BalanceChangeListener {
        void onBalanceChanged(double newBalance);
    }

    public static synchronized Balance getInstance() {
        if (sInstance == null) {
            sInstance = new Balance();
        }
        return sInstance;
    }

    public double getBalance() {
        return mBalance;
    }

    public void setBalance(double balance) {
        mBalance = balance;
        for (BalanceChangeListener l : mListeners) {
            l.onBalanceChanged(balance);
        }
    }

    public void addListener(BalanceChangeListener listener) {
        mListeners.add(listener);
        listener.onBalanceChanged(mBalance);
    }

    public void removeListener(BalanceChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Asks the server for the events counters, which carry the balance (EventsStat sets it).
     */
    public void updateBalanceSync() throws Exception {
        UserAuth.get().updateEventsSync();
    }

    public void updateBalanceAsync(ActionListener listener) {
        new Thread(() -> {
            try {
                updateBalanceSync();
                if (listener != null) listener.onSuccess();
            } catch (Exception ex) {
                if (listener != null) listener.onError("can't update balance");
            }
        }).start();
    }
}
