/* Stand-in for XPopup's OnSelectListener (JitPack only, not served). */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
