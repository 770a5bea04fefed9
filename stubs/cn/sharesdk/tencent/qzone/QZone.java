/* Stand-in for the MobTech ShareSDK platform name holder QZone (not served by any registry). */
package cn.sharesdk.tencent.qzone;

public final class QZone {
    public static final String NAME = "QZone";

    private QZone() {
    }
}
