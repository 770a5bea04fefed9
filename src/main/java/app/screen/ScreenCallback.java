/*
 * AdHost extension that adds a required refresh and an optional fail hook that does nothing by
 * default.
 */
package app.screen;

import app.lifecycle3.AdHost;

public interface ScreenCallback extends AdHost {
    void refresh();

    /** 操作失败，info 为提示文字 */
    default void fail(String info) {
    }
}
