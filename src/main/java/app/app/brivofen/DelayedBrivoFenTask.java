package app.brivofen;

import app.core.TaskDispatcher;

/**
 * Runs one of several deferred card actions on the fragment held by the dispatcher, selected by opCode.
 */
public final class DelayedBrivoFenTask implements Runnable {

    public final int opCode;
    public final TaskDispatcher owner;

    public DelayedBrivoFenTask(TaskDispatcher owner, int opCode) {
        this.opCode = opCode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (opCode) {
            case 0:
                // payload must be a BrivoFenFragment in every branch, or the cast throws.
                BrivoFenFragment fragment = (BrivoFenFragment)owner.payload;
                // A freshly added card takes priority: the flag clears, the state returns to idle
                // -1 and the next card loads.
                if (fragment.cardAdded) {
                    fragment.cardAdded = false;
                    fragment.state = -1;
                    fragment.loadNextCard();
                } else if (fragment.state == 11) {
                    fragment.removeCard();
                    // After removing a state-11 card, the tutorial follows 1000 ms later on a
                    // visible first open.
                    if (fragment.isVisible() && fragment.firstOpen) {
                        fragment.topCard.postDelayed(new DelayedBrivoFenTask(owner, 2), 1000);
                    }
                }
                // pendingReward is set once, so ensureFragmentsAttached runs at most once until
                // something clears it.
                if (!fragment.pendingReward) {
                    fragment.pendingReward = true;
                    if (fragment.listener != null) {
                        fragment.listener.ensureFragmentsAttached();
                    }
                }
                break;
            case 1:
                fragment = (BrivoFenFragment)owner.payload;
                // Appends a state-14 card at the top of the stack, then notifies the state
                // listener.
                fragment.insertCard(fragment.cardStack.getChildCount(), 14);
                fragment.stateListener.onStateChanged();
                break;
            case 2:
                fragment = (BrivoFenFragment)owner.payload;
                if (fragment.isVisible()) {
                    fragment.showTutorial();
                }
                break;
            default:
                fragment = (BrivoFenFragment)owner.payload;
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
