/*
 * Base of FullscreenPhotoActivity that holds its Hilt activity component. The component manager is
 * created lazily and once, and the default view-model factory is routed through Hilt. A
 * SavedStateHandleHolder is taken in onCreate and cleared in onDestroy, and the constructor
 * registers a context-available listener that runs before onCreate.
 */
package com.dalralin.android.profile;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalralin.android.MyActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class Hilt_FullscreenPhotoActivity extends MyActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_FullscreenPhotoActivity() {
        super();
        addOnContextAvailableListener(new FullscreenPhotoContextListener(this));
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: volatile makes the unsynchronized first read see a fully built
        // manager, and the lock keeps two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models requested through ViewModelProvider can be
        // built by Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is taken only when the application hosts a Hilt component; otherwise it stays
        // null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
