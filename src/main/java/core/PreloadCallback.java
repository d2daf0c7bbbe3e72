package core;

import android.os.Handler;
import android.os.Looper;

import com.dalralin.android.LoadListener;

import app.brivofen.BrivoFenFragment;
import app.brivofen.DelayedBrivoFenTask;

/**
 * Listener of the hot-or-not profile loader: each report (profiles ready, no more profiles, error)
 * is handed to the screen on the main thread as a DelayedBrivoFenTask op (0, 1, 3).
 */
public final class PreloadCallback implements LoadListener {
    public final BrivoFenFragment fragment;
    public final int kind;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PreloadCallback(BrivoFenFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    private void post(int opCode) {
        handler.post(() -> {
            // Reports that arrive after the screen's view is gone change nothing.
            if (fragment.getView() != null) {
                new DelayedBrivoFenTask(fragment, opCode).run();
            }
        });
    }

    @Override
    public void onLoaded() {
        post(0);
    }

    @Override
    public void onEnd() {
        post(1);
    }

    @Override
    public void onError() {
        post(3);
    }
}
