package app.brivofen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.crashlytics.internal.model.v0;

import app.core.BaseFragment;

/**
 * Fragment base that lazily creates its component and injects at most once across both onAttach
 * overloads.
 */
public abstract class HiltBaseFragment extends BaseFragment implements U7.c_2 {
    public S7.l contextWrapper;
    public volatile S7.h_2 componentManager;

    public final Object componentLock = new Object();
    public boolean contextInjected = false;
    public boolean injected = false;

    @Override
    public final Object d() {
        // Double-checked locking; volatile on componentManager makes the instance built inside the
        // lock visible to other threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new S7.h_2(this);
                }
            }
        }
        return componentManager.d();
    }

    @Override
    public final Context getContext() {
        // Before attach, returns null unless the context was already marked injected.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return R7.d_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        // The wrapper is created once and kept; later calls reuse it.
        if (contextWrapper == null) {
            contextWrapper = new S7.l(super.getContext(), this);
            contextInjected = i5.b_2.r(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Both onAttach overloads can run for one attach, so the injected flag stops a second
        // injection.
        if (!injected) {
            injected = true;
            BrivoFenInjector hiltComponent = (BrivoFenInjector) d();
            BrivoFenFragment fragment = (BrivoFenFragment) this;
            hiltComponent.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a wrapped context rather than the raw one.
        return inflater.cloneInContext(new S7.l(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes only if no wrapper exists yet or the wrapper resolves to this same activity; a
        // retained fragment reattached elsewhere fails here.
        v0.m(contextWrapper == null || S7.h_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            BrivoFenInjector hiltComponent = (BrivoFenInjector) d();
            BrivoFenFragment fragment = (BrivoFenFragment) this;
            hiltComponent.getClass();
        }
    }
}
