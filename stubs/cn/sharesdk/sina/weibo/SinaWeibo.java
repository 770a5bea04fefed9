/* Stand-in for the MobTech ShareSDK platform name holder SinaWeibo (not served by any registry). */
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
