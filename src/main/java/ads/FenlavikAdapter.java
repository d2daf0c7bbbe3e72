package ads;

/**
 * The ad mediation adapter's user targeting: the user info it applies and the ad client, if one
 * has been created.
 */
public final class FenlavikAdapter {
    public static Object userInfo;
    public static Object client;

    private FenlavikAdapter() {
    }
}
