/*
 * Builds the shared mainScope and defaultScope once when the class loads, each by passing a
 * different context plus Rc.G_2.e() to Rc.G_2.b.
 */
package app.core;

public final class AppScopes {
    public static final AppScopes INSTANCE = new AppScopes();
    public static final Wc.c_2 mainScope;
    public static final Wc.c_2 defaultScope;

    static {
        Rc.Q_2 dispatchers = Rc.Q_2.INSTANCE;
        mainScope = Rc.G_2.b(Yc.e_2.INSTANCE.plus(Rc.G_2.e()));
        defaultScope = Rc.G_2.b(Rc.Q_2.a.plus(Rc.G_2.e()));
        Rc.G_2.b(Wc.o_2.a.plus(Rc.G_2.e()));
    }
}
