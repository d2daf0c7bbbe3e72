/*
 * Immutable value of three on/off flags: online, AI and location visibility. equals and hashCode
 * both use all three, so two states count as the same exactly when every flag matches, and
 * toString lists the flags by name.
 */
package com.dalralin.android.profile;

public final class UserProfileState {
    public final boolean isOnlineEnabled;
    public final boolean isAiVisible;
    public final boolean isLocationVisible;

    public UserProfileState(boolean isOnlineEnabled,
                            boolean isAiVisible
            , boolean isLocationVisible
    ) {
        this.isOnlineEnabled = isOnlineEnabled;
        this.isAiVisible     = isAiVisible;
        this.isLocationVisible = isLocationVisible;
    }

    @Override public final  int hashCode() {
        // Each flag contributes 1231 for true or 1237 for false and is folded in with 31: all true
        // gives 31*(31*1231+1231)+1231 = 1222383.
        int result = isOnlineEnabled
                    ? 1231
                    : 1237;
        result = 31 * result + (isAiVisible
                    ? 1231
                    : 1237);
        return 31 * result +
                    (isLocationVisible ? 1231 : 1237);
    }

    @Override public final String toString() {
        // Output looks like UserProfileStateUi(isOnlineEnabled=true, isAiVisible=false,
        // isLocationVisible=true).
        StringBuilder s = new StringBuilder("UserProfileStateUi(isOnlineEnabled=");
        s = s.append(isOnlineEnabled);
        s = s.append(", isAiVisible=");
        s = s.append(isAiVisible);
        s = s.append(", isLocationVisible=");
        s = s.append(isLocationVisible);
        s = s.append(")");

        return s.toString();
    }

    @Override public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserProfileState)) {
            return false;
        }
        final UserProfileState
                n = (UserProfileState) obj;

        // This parses as (isOnlineEnabled == n.isOnlineEnabled) == false, so it returns false on a
        // mismatch; the next check works the same way.
        if (isOnlineEnabled == n.isOnlineEnabled
                    == false) {
            return false;
        }
        if (isAiVisible == n.isAiVisible == false) {
            return false;
        }
        return isLocationVisible ==
                n.isLocationVisible;
    }

}
