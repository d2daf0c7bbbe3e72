package model;

/**
 * The signed-in user as the profile screens read it from SessionManager2.profile: the name shown on
 * the settings email row, the placeholder theme (1 or 2, by gender), the editor's layout mode, the
 * location and the numeric user id used for photo loads.
 */
public class CurrentUser {
    public String name;
    public int theme = 2;
    public int layoutMode = 2;
    public String location;
    public long id;

    /** The signed-in user as UserAuth loaded it (theme 1 for a man, 2 for a woman). */
    public static CurrentUser of(com.dalralin.android.model.UserProfile profile) {
        CurrentUser user = new CurrentUser();
        user.name = profile.login;
        user.theme = profile.isMale() ? 1 : 2;
        user.id = profile.userId;
        return user;
    }
}
