/* Stand-in for XPopup's popup callback (JitPack only, not served): what a caller hears of a popup's closing. */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    /** The popup is about to close. */
    public void beforeDismiss(BasePopupView popupView) {
    }

    /** The popup has closed. */
    public void onDismiss(BasePopupView popupView) {
    }
}
