package app.runner;

import android.widget.Toast;

import com.dalralin.android.R;
import com.dalralin.android.profile.ProfileCallbackAdapter;
import com.dalralin.android.profile.ProfileEditFragment2;
import com.dalralin.android.profile.ProfileLoadCallback2;
import com.dalralin.android.profile.ProfilePresenterCallback;

/**
 * UI-thread step posted by a load or save callback; kind says which: 22 the "more profiles" load of
 * ProfileFragment failed, 23 the editor's save was refused, 27 the "more profiles" load of the
 * own-profile screen failed.
 */
public final class ActionRunner implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunner(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22:
                ((ProfileLoadCallback2) target).fragment.handleEvent(22);
                break;
            case 23: {
                ProfileEditFragment2 fragment = (ProfileEditFragment2) ((ProfileCallbackAdapter) target).owner;
                if (fragment.isAdded()) Toast.makeText(fragment.mAct, R.string.profile_saveError_msg, Toast.LENGTH_LONG).show();
                break;
            }
            case 27:
                ((ProfilePresenterCallback) target).screen.handleAction(22);
                break;
        }
    }
}
