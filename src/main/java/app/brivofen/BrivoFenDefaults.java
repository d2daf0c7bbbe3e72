/*
 * Holds one shared instance, which MainNavigationBridge accepts as a purchase-screen event.
 */
package app.brivofen;

public final class BrivoFenDefaults {
    public static final BrivoFenDefaults INSTANCE = new BrivoFenDefaults();
}
