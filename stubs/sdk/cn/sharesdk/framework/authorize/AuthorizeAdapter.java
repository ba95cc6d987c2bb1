// Plain stand-in for ShareSDK's authorize page adapter: it only tracks whether the logo is shown.
package cn.sharesdk.framework.authorize;

public class AuthorizeAdapter {
    private boolean logoHidden;

    public void onCreate() {
        logoHidden = false;
    }

    public void hideShareSDKLogo() {
        logoHidden = true;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }
}
