package observers;

/**
 * Result of a profile-screen request: onUpdate when the load failed and the screen must offer a
 * retry, onPhotoLimitReached when the rewarded ad granted the fullscreen photo.
 */
public interface ProfileObserver {
    void onUpdate();

    void onPhotoLimitReached();
}
