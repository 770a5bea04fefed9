/* Stand-in for the MobTech ShareSDK platform name holder QQ (not served by any registry). */
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
