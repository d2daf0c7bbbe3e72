/*
 * Same Hilt fragment base as the ProfileFragment one, but for UserProfileFragment with a
 * ProfileObserver component. The component manager is created lazily under a lock. The host
 * context is wrapped once on attach, and that wrapper is what getContext, the inflater and the
 * view model factory use. Injection happens on the first onAttach only. A subclass that is not a
 * UserProfileFragment fails the cast there.
 */
package com.dalralin.android.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.core.BaseFragment;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltProfileFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {

    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public boolean contextReady;

    public final Object lock;
    public boolean injected = false;

    public HiltProfileFragmentBase() {
        this.lock = new Object();
        this.contextReady = false;
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking on every call, the second inside the lock avoids creating
        // two managers; volatile makes the published manager visible to other threads.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null until the fragment has a host context, unless the get-context fix is
        // disabled, in which case the wrapper stays available.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        this.ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from the same host context the wrapper was built from; true means getContext
            // may keep returning the wrapper after detach.
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentContext();
        // Both attach overloads share this flag, so whichever runs first injects and the other
        // skips.
        if (!this.injected) {
            this.injected = true;
            ProfileObserver component = (ProfileObserver) this.generatedComponent();
            UserProfileFragment fragment = (UserProfileFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with a component-aware wrapper lets inflated views look up this fragment's
        // component.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentCtx = this.componentContext;
        // Throws IllegalStateException when an existing wrapper belongs to an activity other than
        // the one now attaching.
        Preconditions.checkState(componentCtx == null || FragmentComponentManager.findActivity(componentCtx) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ProfileObserver component = (ProfileObserver) generatedComponent();
            UserProfileFragment fragment = (UserProfileFragment) this;
            component.getClass();
        }
    }
}
