/*
 * Shows a confirmation dialog with a title, a message, a submit button and a cancel button.
 * showDialog stores the texts and the status-bar flag on a new instance before showing it, and
 * onCreateView reads them when the view is built. Clicks are handed to ConfirmClickListener and
 * CancelClickListener with the dialog itself, and the caller's DeviceLifecycleCallback is kept in
 * dialogListener.
 */
package com.quaralix.sdk.core.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.quaralix.sdk.multi.pack.R;
import com.quaralix.sdk.DeviceLifecycleCallback;
import com.quaralix.sdk.BaseDialog;
import com.quaralix.sdk.ConfirmClickListener;
import com.quaralix.sdk.CancelClickListener;

public class YoConfirmDialog extends BaseDialog {

    public String title;

    public String content;

    public String submitText;

    public String cancelText;

    public boolean hideStatusBar = false;

    public static void showDialog(FragmentManager manager,
                                 boolean hideStatusBar,
                                 String titleStr,
                                 String contentStr,
                                 String submitStr,
                                 String cancelStr,
                                 DeviceLifecycleCallback listener) {
        YoConfirmDialog dialog = new YoConfirmDialog();
        dialog.setHideStatusBar(hideStatusBar);
        // The texts must be set before show, because onCreateView reads these fields when it
        // builds the view.
        dialog.setText(titleStr, contentStr, submitStr, cancelStr);
        dialog.show(manager, YoConfirmDialog.class.getName());
        dialog.setDialogListener(listener);
    }

    public void setHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
    }

    @Override
    public boolean isHideStatusBar() {
        return hideStatusBar;
    }

    @Override
    public boolean isRemoveBackground() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yo_confirm, container);
        // A null or empty string leaves the text from the yo_confirm layout in place. This applies
        // to all four texts.
        if (!TextUtils.isEmpty(title)) {
            ((TextView)view.findViewById(R.id.yo_dialog_title)).setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            ((TextView) view.findViewById(R.id.yo_dialog_content)).setText(content);
        }
        TextView submit = view.findViewById(R.id.yo_dialog_submit);
        if (!TextUtils.isEmpty(submitText)) {
            submit.setText(submitText);
        }
        // The submit and cancel listeners are attached even when their texts are empty.
        submit.setOnClickListener(new ConfirmClickListener(this));

        TextView cancel = view.findViewById(R.id.yo_dialog_cancel);
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }
        cancel.setOnClickListener(new CancelClickListener(this));
        return view;
    }

    public DeviceLifecycleCallback dialogListener;

    public void setDialogListener(DeviceLifecycleCallback dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void setText(String titleStr, String contentStr, String submitStr, String cancelStr) {
        title = titleStr;
        content = contentStr;
        submitText = submitStr;
        cancelText = cancelStr;
    }
}
