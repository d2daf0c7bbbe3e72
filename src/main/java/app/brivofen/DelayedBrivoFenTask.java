package app.brivofen;

/**
 * Runs one of several deferred card actions on the fragment, selected by opCode: 0 profiles are
 * ready, 1 no more profiles, others a loading error (see core.PreloadCallback).
 */
public final class DelayedBrivoFenTask implements Runnable {

    public final int opCode;
    public final BrivoFenFragment owner;

    public DelayedBrivoFenTask(BrivoFenFragment owner, int opCode) {
        this.opCode = opCode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (opCode) {
            case 0:
                BrivoFenFragment fragment = owner;
                // A loading card inserted by insertCard takes priority: the flag clears, the state
                // returns to idle -1 and the next card loads.
                if (fragment.isAnimating) {
                    // A report of profiles that a bind already took (the loader and insertCard's
                    // check may both report one profile) finds none queued and changes nothing.
                    if (fragment.preloader.hasProfiles()) {
                        fragment.isAnimating = false;
                        fragment.state = -1;
                        fragment.loadNextCard();
                    }
                } else if (fragment.state == 11) {
                    fragment.removeCard();
                    // After removing a state-11 card, the tutorial follows 1000 ms later on a
                    // visible first open.
                    if (fragment.isVisible() && fragment.firstOpen) {
                        fragment.topCard.postDelayed(new DelayedBrivoFenTask(owner, 2), 1000);
                    }
                }
                // pendingReward is set once, so preloadFragments runs at most once until
                // something clears it.
                if (!fragment.pendingReward) {
                    fragment.pendingReward = true;
                    if (fragment.callback != null) {
                        fragment.callback.preloadFragments();
                    }
                }
                break;
            case 1:
                fragment = owner;
                // The no-more state goes beneath the cards already bound (shown in place when the
                // loading card is in the stack), so those cards can still be voted on.
                if (fragment.currentIndex < 0) {
                    fragment.insertCard(0, 14);
                } else {
                    fragment.showState(14);
                }
                break;
            case 2:
                fragment = owner;
                if (fragment.isVisible()) {
                    fragment.showTutorial();
                }
                break;
            default:
                fragment = owner;
                // A negative index means no current card, so one is inserted at queueIndex;
                // otherwise state 12 is shown in place.
                if (fragment.currentIndex < 0) {
                    fragment.insertCard(fragment.queueIndex, 12);
                } else {
                    fragment.showState(12);
                }
                break;
        }
    }
}
