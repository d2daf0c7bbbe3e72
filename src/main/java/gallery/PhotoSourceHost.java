package gallery;

/**
 * A screen that can take a new photo with the camera (pickPhoto) or from the gallery (pickPhotos),
 * and scroll back to its start (last).
 */
public interface PhotoSourceHost {
    void last();

    void pickPhoto();

    void pickPhotos();
}
