/*
 * Maps each AuthScreen ordinal to a switch case number, REGISTER to 1 and MAIN to 2, so switches
 * over the enum branch on an int.
 */
package app.core;

public abstract class AuthScreenSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[AuthScreen.values().length];
        try {
            iArr[AuthScreen.REGISTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AuthScreen.MAIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
