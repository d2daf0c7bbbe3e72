package com.dalralin.android.profile;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalralin.android.MyActivity;

abstract class Hilt_FullscreenPhotoActivity extends MyActivity implements U7.c_2 {
    public volatile S7.b_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_FullscreenPhotoActivity() {
        super();
        // Registered in the constructor so the listener is already in place when the context
        // becomes available.
        addOnContextAvailableListener(new FullscreenPhotoContextListener(this));
    }

    public final S7.b_2 componentManager() {
        // The volatile field plus the lock means only one componentManager is ever created, even
        // with concurrent callers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new S7.b_2(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object d() {
        return componentManager().d();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return R7.d_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentManager().b();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        S7.j component = componentManager().e;
        if (component != null) {
            component.a = null;
        }
    }
}
