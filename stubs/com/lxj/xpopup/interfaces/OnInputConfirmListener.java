/* Stand-in for XPopup's OnInputConfirmListener (JitPack only, not served). */
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
