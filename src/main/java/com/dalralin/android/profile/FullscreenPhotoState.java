/*
 * Immutable value holding one flag, isAiVisible; two states are equal exactly when their flags
 * match.
 */
package com.dalralin.android.profile;

public final class FullscreenPhotoState {
    public final boolean isAiVisible;

    public FullscreenPhotoState(boolean entrance) {
        this.isAiVisible = entrance;
    }

    @Override public final int hashCode() {
        // 1231 for true and 1237 for false are the values Boolean.hashCode uses, so equal states
        // hash alike.
        return (isAiVisible ? 1231 : 1237);
    }

    @Override public final  String toString() {
        return "FullScreenPhotoStateUi(isAiVisible="
                +       isAiVisible
                + ")";
    }

    @Override public final boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof FullscreenPhotoState)) {
            return false;
        }
        FullscreenPhotoState other = (FullscreenPhotoState) obj;
        return isAiVisible == other
                .isAiVisible;
    }
}
