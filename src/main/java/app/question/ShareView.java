/*
 * Declares a share callback taking a forward count string, and a Defaults helper that forwards to
 * it with masked arguments.
 */
package app.question;

import app.lifecycle3.AdHost;

public interface ShareView extends AdHost {

    /**
     * 分享
     */
    void share(String forwardCount);

    /**
     * 按掩码为省略的参数填入默认值后调用
     */
    abstract class Defaults {
        /**
         * Mask bit 1 passes null instead of forwardCount; a non-null marker throws instead.
         */
        public static void share(ShareView view, String forwardCount, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: share");
            }
            view.share((mask & 1) != 0 ? null : forwardCount);
        }
    }
}
