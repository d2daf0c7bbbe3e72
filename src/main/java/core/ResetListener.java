package core;

/** Told when the search filter was changed, so the results must be loaded again. */
public interface ResetListener {
    void onReset();
}
