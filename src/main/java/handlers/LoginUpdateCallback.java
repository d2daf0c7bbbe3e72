package handlers;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalralin.android.ActionListener;
import com.dalralin.android.R;
import com.dalralin.android.profile.ProfileEditFragment2;

/**
 * Result of saving a new login from the editor. Success refreshes the host; a refused save puts the
 * old login back on the row and shows the server's reason, or the app's message without one.
 */
public final class LoginUpdateCallback implements ActionListener {
    public final ProfileEditFragment2 fragment;
    public final String oldLogin;
    public final int rowIndex;

    public LoginUpdateCallback(ProfileEditFragment2 fragment, String oldLogin, int rowIndex) {
        this.fragment = fragment;
        this.oldLogin = oldLogin;
        this.rowIndex = rowIndex;
    }

    @Override
    public void onSuccess() {
        if (!fragment.isAdded()) return;
        fragment.mAct.runOnUiThread(() -> {
            if (fragment.callbacks != null) fragment.callbacks.onRefresh();
        });
    }

    @Override
    public void onError(String error) {
        if (!fragment.isAdded()) return;
        fragment.mAct.runOnUiThread(() -> {
            fragment.profile.login = oldLogin;
            ProfileEditFragment2.setRowValue(fragment.rows[rowIndex], oldLogin);
            String message = TextUtils.isEmpty(error) ? fragment.getString(R.string.profile_saveError_msg) : error;
            Toast.makeText(fragment.mAct, message, Toast.LENGTH_LONG).show();
        });
    }
}
