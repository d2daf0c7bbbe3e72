/*
 * Holds the application and profile components and implements several injector, navigator and
 * marker interfaces over them. a() gathers sixteen class-name keys, each mapped to TRUE, and pairs
 * them with a TextDecoderFactory built from both components inside an R7.c_2.
 */
package app.core;

import com.dalralin.android.feature.presentation.email.EmailFragmentInjector;
import com.dalralin.android.profile.ProfileNavigator;
import com.dalralin.android.purchase.PurchaseMarker;

import app.adapter.TextDecoderFactory;

public final class AppComponent2 implements ActivityInjector, EmailFragmentInjector, U1.FragmentInjector, ProfileNavigator, PurchaseMarker, R7.a_2, S7.i_2, U7.a_2 {
    public final AppComponent2 self = this;
    public final AppComponent component;
    public final ProfileComponent profileComponent;

    public AppComponent2(AppComponent appComponent, ProfileComponent profileComponent) {
        this.component = appComponent;
        this.profileComponent = profileComponent;
    }

    public final R7.c_2 a() {
        // The 16 is checked under the label "expectedSize" and then sizes the builder; it matches
        // the sixteen keys added below, so change both together.
        com.google.common.collect.v.e(16, "expectedSize");
        N8.k builder = new N8.k(16);
        Boolean bool = Boolean.TRUE;
        builder.h("Q0.q", bool);
        builder.h("I1.r", bool);
        builder.h("Z1.b", bool);
        builder.h("com.dalralin.android.profile.m", bool);
        builder.h("com.dalralin.android.feature.presentation.email.t", bool);
        builder.h("com.dalralin.android.profile.o", bool);
        builder.h("Q1.r", bool);
        builder.h("P0.e0", bool);
        builder.h("U1.s", bool);
        builder.h("W1.q", bool);
        builder.h("W1.G", bool);
        builder.h("k2.q", bool);
        builder.h("k2.E", bool);
        builder.h("K1.N", bool);
        builder.h("J0.K0", bool);
        builder.h("com.dalralin.android.profile.o0", bool);
        // The map is built once per call to a(), so every call returns a new R7.c_2 over a new key
        // set.
        com.google.common.collect.r0 keys = builder.a();
        // The factory gets the shared component, false, the profile component and 18, in that
        // argument order.
        return new R7.c_2(new K8.o_2(keys, 1), new TextDecoderFactory(this.component, false, this.profileComponent, 18));
    }
}
