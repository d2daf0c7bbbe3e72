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

public abstract class HiltProfileFragmentBase extends BaseFragment implements ComponentProvider {

    public FragmentContext componentContext;
    public volatile FragmentComponentHolder componentManager;
    public boolean contextReady;

    public final Object lock;
    public boolean injected = false;

    public HiltProfileFragmentBase() {
        this.lock = new Object();
        this.contextReady = false;
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentHolder(this);
                }
            }
        }
        return this.componentManager.getComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        this.ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new FragmentContext(super.getContext(), this);
            this.contextReady = ContextFix.isDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentContext();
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
        return baseInflater.cloneInContext(new FragmentContext(baseInflater, this));
    }


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContext componentCtx = this.componentContext;
        v0.m(componentCtx == null || FragmentComponentHolder.baseContext(componentCtx) == activity,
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
