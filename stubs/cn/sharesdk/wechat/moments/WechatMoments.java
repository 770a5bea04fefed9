/* Stand-in for the MobTech ShareSDK platform name holder WechatMoments (not served by any registry). */
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
