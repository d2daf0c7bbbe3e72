/*
 * Two mutable flags recording whether the chat banner and welcome offer shown events were already
 * sent.
 */
package app.welcome;

public final class ShownFlags {
    public boolean chatBannerShown;
    public boolean welcomeOfferShown;

    public ShownFlags(boolean chatBannerShown, boolean extra, boolean welcomeOfferShown) {
        this.chatBannerShown = chatBannerShown;
        this.welcomeOfferShown = welcomeOfferShown;
    }

    public ShownFlags() {}
}
