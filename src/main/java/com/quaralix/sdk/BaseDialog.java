package com.quaralix.sdk;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * SDK对话框基类：可去掉窗口背景、隐藏状态栏，窗口由子类在 buildWindow 中调整，关闭统一经 onSafeDismiss
 */
public class BaseDialog extends DialogFragment {

    public boolean isHideStatusBar() {
        return false;
    }

    public boolean isRemoveBackground() {
        return false;
    }

    /**
     * Lays out the dialog window; subclasses add their size and gravity.
     */
    public void buildWindow(Window window) {
        if (isRemoveBackground()) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (isHideStatusBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            buildWindow(window);
        }
    }

    /**
     * Closes the dialog even after the state was saved.
     */
    public void onSafeDismiss() {
        dismissAllowingStateLoss();
    }
}
