/*
 * Carries one AppComponent2 and implements many fragment, dialog and profile injector and listener
 * interfaces, so each role can be served by this single holder.
 */
package app.core;

import com.dalralin.android.profile.ProfileListener;
import com.dalralin.android.profile.ProfileObserver;

public final class ComponentHolder implements P0.FragmentInjector, P0.DialogInjector, I1.FragmentInjector, K1.FragmentInjector,
        Q1.FragmentInjector, W1.FragmentInjector, W1.DialogInjector, ProfileListener, ProfileObserver,
        k2.FragmentInjector, k2.DialogInjector, R7.b_2, U7.a_2 {
    public final AppComponent2 component;

    public ComponentHolder(AppComponent2 appComponent2) {
        this.component = appComponent2;
    }
}
