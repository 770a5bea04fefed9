/*
 * Shows or hides the soft keyboard for an EditText through KeyboardUtil, adjusting focus first,
 * and replaces text with the cursor moved to the end.
 */
package com.weldalin.pome.util;

import android.widget.EditText;

import util.KeyboardUtil;

public abstract class EditTextUtil {
    /** 收键盘 **/
    public static void hideKeyboard(EditText editText) {
        editText.clearFocus();
        KeyboardUtil.INSTANCE.hide(editText);
    }

    /** 开键盘 */
    public static void showKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        KeyboardUtil.INSTANCE.show(editText);
    }

    public static void setTextSafely(EditText editText, CharSequence text) {
        try {
            editText.setText(text);
            // Puts the cursor after the new text; any exception from either call is printed and
            // swallowed.
            editText.setSelection(editText.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * post 后再获取焦点并弹出键盘。
     */
    public static void requestFocusLater(EditText editText) {
        // Runs showKeyboard from the view's message queue instead of right away.
        editText.post(() -> showKeyboard(editText));
    }
}
