/*
 * Gives BrivoFenFragment its Hilt wiring: a component manager built on first use, a context
 * wrapper that the fragment and its layout inflater hand out so injected objects can be found, and
 * Hilt's view-model factory layered over the default one. Either onAttach overload runs the base
 * attach, then builds the wrapper, then requests injection, and the injected flag turns the later
 * request into a no-op.
 */
package app.brivofen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalralin.android.hot_or_not.BrivoFenFragment_GeneratedInjector;

import app.core.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Fragment base that lazily creates its component and injects at most once across both onAttach
 * overloads (Hilt's Hilt_BrivoFenFragment).
 */
public abstract class HiltBaseFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * volatile so the double-checked locking in componentManager() hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();
    /**
     * Taken from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
     * returning the wrapper after super.getContext() becomes null.
     */
    public boolean contextInjected = false;
    public boolean injected = false;

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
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
    public final Context getContext() {
        // Before the first attach both checks hold, so callers get null instead of a wrapper
        // around no context.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Builds the wrapper once; later calls keep the first one, whatever base context they see.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper)
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone see a context wrapping the original inflater and this
        // fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach is allowed only to the activity already inside the wrapper; any other
        // activity fails with the message below.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    /**
     * The flag is set before the injector runs, and the cast assumes this object is a
     * BrivoFenFragment.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((BrivoFenFragment_GeneratedInjector) generatedComponent())
                    .injectBrivoFenFragment(UnsafeCasts.<BrivoFenFragment>unsafeCast(this));
        }
    }
}
