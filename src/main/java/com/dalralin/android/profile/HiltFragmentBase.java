/*
 * Base for a Hilt fragment. It builds the fragment's component lazily and wraps the host context
 * so the component can be reached from it. View model factories and the layout inflater are routed
 * through Hilt as well. Attaching creates the wrapper and then injects once, guarded by the
 * injected flag. getContext hands out the wrapper rather than the raw host context. The subclass
 * must be a ProfileFragment and the component a ProfileListener, or the casts in onAttach throw.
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

public abstract class HiltFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {

    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public boolean contextReady;

    public final Object lock;
    public boolean injected = false;

    public HiltFragmentBase() {
        lock = new Object();
        contextReady = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // check stops two threads that both saw null from creating two managers.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach the host context is null, so null is returned instead of a wrapper around
        // nothing. Once contextReady is true, the wrapper keeps being returned after the host
        // context is gone.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextReady is true only when the get-context fix flag is disabled for this
            // context.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // The flag is set before the component is fetched, so the two onAttach overloads together
        // inject at most once per instance.
        if (!injected) {
            injected = true;
            ProfileListener component = (ProfileListener) generatedComponent();
            ProfileFragment fragment = (ProfileFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the cloned inflater see a wrapper that resolves this fragment's
        // component.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentCtx = this.componentContext;
        // A wrapper from an earlier attach must belong to this same activity. Re-attaching to a
        // different activity makes checkState throw IllegalStateException.
        Preconditions.checkState(componentCtx == null || FragmentComponentManager.findActivity(componentCtx) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ProfileListener component = (ProfileListener) generatedComponent();
            ProfileFragment fragment = (ProfileFragment) this;
            component.getClass();
        }
    }
}
