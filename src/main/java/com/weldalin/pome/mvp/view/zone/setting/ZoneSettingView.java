/*
 * Contract for closing the zone settings page, plus a helper that fills in omitted arguments.
 */
package com.weldalin.pome.mvp.view.zone.setting;

public interface ZoneSettingView {

    /**
     * 关闭设置页面
     */
    void closeSetting(boolean cancel, Runnable onDismiss);

    abstract class ZoneSettingDefaults {
        // 按 mask 位为未传入的参数填充默认值
        public static void closeSetting(ZoneSettingView view, boolean cancel, Runnable onDismiss, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: closeSetting");
            }
            if ((mask & 1) != 0) {
                cancel = false;
            }
            if ((mask & 2) != 0) {
                onDismiss = null;
            }
            view.closeSetting(cancel, onDismiss);
        }
    }
}
