package events;

/** Receives one-shot events of a screen's view model. */
public interface EventObserver {
    void onEvent(Object value);
}
