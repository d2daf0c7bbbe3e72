package app.core;

/**
 * Supplies objects to V7.b_2 callers, creating a new R7.j on each get.
 */
public final class ProviderFactory implements V7.b_2 {
    @Override
    public final Object get() {
        return new R7.j();
    }
}
