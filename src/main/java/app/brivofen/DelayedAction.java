package app.brivofen;

import android.view.View;

/**
 * Runs one of several deferred actions on the hot-or-not fragment, selected by opCode.
 */
public final class DelayedAction implements Runnable {
    public final int opCode;
    public final BrivoFenFragment owner;

    public DelayedAction(BrivoFenFragment owner, int opCode) {
        this.opCode = opCode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (opCode) {
            case 0:
                // Runs after the view was rebuilt by detach/attach, so the visible-screen steps
                // run again on the new views.
                owner.onFragmentVisible();
                break;
            case 1:
                // 0 is LAYER_TYPE_NONE: drops the hardware layer before the stack advances.
                owner.topCard.setLayerType(0, null);
                owner.advanceCardStack();
                break;
            case 2:
                owner.cardStack.setVisibility(View.VISIBLE);
                owner.computeSwipeLimits();
                // If no next profile could be bound, a card with defaultState is appended at the
                // end of the stack instead.
                if (!owner.bindNextProfile(owner.topCard)) {
                    int nextState = owner.defaultState;
                    owner.insertCard(owner.cardStack.getChildCount(), nextState);
                } else {
                    owner.setupTopCard();
                    if (owner.isVisible() && owner.firstOpen) {
                        // The tutorial is scheduled 500 ms later only on a visible first open.
                        owner.topCard.postDelayed(new DelayedAction(owner, 4), 500);
                    }
                    owner.loadNextCard();
                }
                break;
            case 3:
                // 2 is LAYER_TYPE_HARDWARE, as in the default branch.
                owner.topCard.setLayerType(2, null);
                break;
            case 4:
                owner.showTutorial();
                break;
            case 5:
                owner.computeSwipeLimits();
                // State -1 is the idle card state; only then is the top card set up and the
                // buttons re-enabled.
                if (owner.state == -1) {
                    owner.setupTopCard();
                    owner.setButtonsEnabled(true);
                }
                break;
            case 6:
                if (owner.isVisible()) {
                    owner.showTutorial();
                }
                break;
            case 7:
                // Unlike case 6, also requires the idle state -1.
                if (owner.isVisible() && owner.state == -1) {
                    owner.showTutorial();
                }
                break;
            default:
                owner.topCard.setLayerType(2, null);
                break;
        }
    }
}
