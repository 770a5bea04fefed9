/* Stand-in for XPopup's PopupAnimation (JitPack only, not served). */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter,
    ScrollAlphaFromTop,
    ScrollAlphaFromBottom,
    TranslateFromBottom,
    NoAnimation
}
