package com.dalralin.android.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.core.BaseFragment;

import com.google.firebase.crashlytics.internal.model.v0;

import inject.ComponentProvider;
import inject.compat.ContextFix;
import inject.factory.ViewModelFactories;
import inject.manager.FragmentComponentHolder;
import inject.manager.FragmentContext;

/**
 * DI base for ProfileFragment. It creates the component lazily and hands out a wrapped context.
 */
public abstract class HiltFragmentBase extends BaseFragment implements ComponentProvider {

    public FragmentContext componentContext;
    public volatile FragmentComponentHolder componentManager;
    public boolean contextReady;

    public final Object lock;
    public boolean injected = false;

    public HiltFragmentBase() {
        lock = new Object();
        contextReady = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked first read see only a fully
        // constructed holder, and the lock makes creation happen once.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentHolder(this);
                }
            }
        }
        return componentManager.getComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null, unless contextReady was set by an earlier
        // ensureComponentContext.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The wrapper is built only once. contextReady keeps the ContextFix.isDisabled result for the
     * base context.
     */
    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = new FragmentContext(super.getContext(), this);
            contextReady = ContextFix.isDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // Both onAttach overloads can run for one attach; the flag makes the injection block run
        // only once.
        if (!injected) {
            injected = true;
            ProfileListener component = (ProfileListener) generatedComponent();
            // This cast throws ClassCastException for any subclass other than ProfileFragment.
            ProfileFragment fragment = (ProfileFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater is cloned around its own new wrapper, so inflated views see the component
        // context.
        return baseInflater.cloneInContext(new FragmentContext(baseInflater, this));
    }


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContext componentCtx = this.componentContext;
        // Attaching to a different activity than the one the wrapper was built from fails this
        // check. Fragments of this class must not be retained across activities.
        v0.m(componentCtx == null || FragmentComponentHolder.baseContext(componentCtx) == activity,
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
