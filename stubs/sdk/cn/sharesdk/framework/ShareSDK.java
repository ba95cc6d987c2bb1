// Plain stand-in for ShareSDK: the list of platforms a user can share to.
package cn.sharesdk.framework;

public class ShareSDK {
    private static final Platform[] PLATFORMS = {new Platform("Wechat"), new Platform("WechatMoments"), new Platform("QQ"), new Platform("SinaWeibo")};

    public static Platform[] getPlatformList() {
        return PLATFORMS;
    }
}
