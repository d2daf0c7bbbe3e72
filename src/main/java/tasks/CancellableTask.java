package tasks;

/**
 * A load thread that can be told to drop its result: it checks cancelled before delivering.
 */
public abstract class CancellableTask extends Thread {
    public volatile boolean cancelled = false;
}
