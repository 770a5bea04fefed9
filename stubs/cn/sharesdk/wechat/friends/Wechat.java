/* Stand-in for the MobTech ShareSDK platform name holder Wechat (not served by any registry). */
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
