/*
 * Immutable value holding three display flags, with equals, hashCode and toString built over all
 * three.
 */
package com.dalralin.android.profile;

public final class UiState {
    public final boolean isOnlineEnabled;
    public final boolean isLocationVisible;
    public final boolean isAiVisible;

    public UiState(boolean isOnlineEnabled, boolean isLocationVisible, boolean isAiVisible) {
        this.isOnlineEnabled = isOnlineEnabled;
        this.isLocationVisible = isLocationVisible;
        this.isAiVisible = isAiVisible;
    }

    @Override
    public final int hashCode() {
        // Each flag hashes to 1231 or 1237, as in Boolean.hashCode, and the results are combined
        // with factor 31, so equal states hash equally. For example, (true, false, true) gives
        // (1231*31+1237)*31+1231 = 1222569.
        return ((((this.isOnlineEnabled ? 1231 : 1237) * 31) + (this.isLocationVisible ? 1231 : 1237)) * 31) + (this.isAiVisible ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CupidStateUi(isOnlineEnabled=");
        sb.append(this.isOnlineEnabled);
        sb.append(", isLocationVisible=");
        sb.append(this.isLocationVisible);
        sb.append(", isAiVisible=");
        return sb.append(this.isAiVisible).append(")").toString();
    }

    @Override
    public final boolean equals(Object other) {
        // Equal when the other object is a UiState with all three flags matching; null fails the
        // instanceof check.
        if (this == other) {
            return true;
        }
        if (!(other instanceof UiState)) {
            return false;
        }
        UiState other2 = (UiState) other;
        if (this.isOnlineEnabled != other2.isOnlineEnabled || this.isLocationVisible != other2.isLocationVisible || this.isAiVisible != other2.isAiVisible) {
            return false;
        }
        return true;
    }
}
