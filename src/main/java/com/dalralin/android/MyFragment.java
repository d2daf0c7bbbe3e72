/*
 * Base fragment holding the app singleton and its host activity, which onAttach casts to
 * MyActivity and asks to run checkLingverWorkaround. onFragmentSelected records this fragment as
 * the app's top foreground fragment and refreshes MainActivity's banner, while the other hooks are
 * empty for subclasses to override.
 */
package com.dalralin.android;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dalralin.android.main.MainActivity;

public abstract class MyFragment extends Fragment {
    public CuApplication mApp;
    protected MyActivity mAct;

    public MyFragment() {
        mApp = CuApplication.get();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mAct = (MyActivity) getActivity();

        if (mAct != null) mAct.checkLingverWorkaround();
    }

    public void retryIfNetError() {
    }

    public void scrollToStart() {
    }

    public void onFragmentSelected() {
        mApp.topForegroundFragment = this;

        if (mAct instanceof MainActivity) {
            ((MainActivity) mAct).updateBanner();
        }
    }

    public void onFragmentUnselected() {
    }
}
