package theme;

import app.brivofen.BrivoFenFragment;

/**
 * Registered in common.ListenerRegistry by the hot-or-not screen: when notified, the screen
 * updates the reward icons of its cards (they depend on the ads state).
 */
public final class ThemeListener implements Runnable {
    public final BrivoFenFragment fragment;
    public final int kind;

    public ThemeListener(BrivoFenFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            fragment.updateAiVisibility();
        }
    }
}
