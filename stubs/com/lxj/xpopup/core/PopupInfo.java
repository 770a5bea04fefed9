/* Stand-in for XPopup's PopupInfo (JitPack only, not served): where the popup was asked for. */
package com.lxj.xpopup.core;

import android.graphics.PointF;

public class PopupInfo {
    /** The touch point the popup is attached to. */
    public PointF touchPoint = new PointF();
}
