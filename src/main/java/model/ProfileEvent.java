package model;

/**
 * A change of a shown profile told to the other open profile screens: type 12 favorite, 11 like.
 */
public class ProfileEvent {
    public final int type;
    public final PhotoItem2 profile;

    public ProfileEvent(int type, PhotoItem2 profile) {
        this.type = type;
        this.profile = profile;
    }
}
