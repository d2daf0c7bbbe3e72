package cards;

/** Told when the swipe cards must be put back to rest. */
public interface CardListener {
    void onCardReset();
}
