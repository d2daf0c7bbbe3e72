/*
 * Ties a profile scope to its parent AppComponent and stores a factory that wraps ProviderFactory
 * through V7.a_2.a.
 */
package app.core;

public final class ProfileComponent implements S7.a_2, S7.f_2, U7.a_2 {
    public final ProfileComponent self = this;
    public final AppComponent parent;
    public final V7.b_2 factory;

    public ProfileComponent(AppComponent appComponent) {
        this.parent = appComponent;
        this.factory = V7.a_2.a(new ProviderFactory());
    }
}
