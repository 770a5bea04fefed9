/*
 * A click handler that opens a YoTextDialog through the given FragmentManager, using the title,
 * message and cancelable flag fixed at construction.
 */
package com.quaralix.sdk;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.quaralix.sdk.core.view.YoTextDialog;

/**
 * 对话框按钮点击监听器，点击时展示一个文本对话框。
 */
public final class DialogClickListener implements View.OnClickListener {

    public final FragmentManager fragmentManager;
    public final boolean cancelable;
    public final String title;
    public final String message;

    public DialogClickListener(FragmentManager manager, boolean cancelable, String title, String message) {
        this.fragmentManager = manager;
        this.cancelable = cancelable;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        // Every click calls showDialog again with the same arguments.
        YoTextDialog.showDialog(fragmentManager, cancelable, title, message);
    }
}
