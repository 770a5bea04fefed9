package com.qualavan.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualavan.base.models.AdgainAdUnit;

/**
 * Shows a download ad's app facts (name, version, developer, permission and privacy links) with
 * a download and a close button.
 */
public class PrivacyDialog {
    private final Activity activity;
    private final AdgainAdUnit adUnit;
    private Dialog dialog;
    private OnPrivacyClickListener listener;

    public PrivacyDialog(Activity activity, AdgainAdUnit adUnit) {
        this.activity = activity;
        this.adUnit = adUnit;
    }

    public void setOnPrivacyClickListener(OnPrivacyClickListener listener) {
        this.listener = listener;
    }

    /** Builds the dialog; false when there is no live activity to show it on. */
    public boolean isRenderSuccess() {
        if (dialog != null) {
            return true;
        }
        if (activity == null || activity.isFinishing() || adUnit == null) {
            return false;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView info = new TextView(activity);
        info.setText(adUnit.getPrivacyAppName() + "\n" + adUnit.getAppVersion() + "\n" + adUnit.getDeveloperName()
                + "\n" + adUnit.getPermissionsUrl() + "\n" + adUnit.getPrivacyUrl());
        root.addView(info);
        Button download = new Button(activity);
        download.setText("下载");
        download.setOnClickListener(v -> {
            if (listener != null) listener.onDownloadClick(adUnit.getDownloadUrl());
        });
        root.addView(download);
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            if (listener != null) listener.onClose();
        });
        root.addView(close);
        dialog = new Dialog(activity);
        dialog.setContentView(root);
        return true;
    }

    public void show() {
        if (isRenderSuccess()) {
            dialog.show();
            if (listener != null) listener.onShow();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        dialog = null;
        listener = null;
    }

    public interface OnPrivacyClickListener {
        void onClose();

        void onDownloadClick(String url);

        void onShow();
    }

    public interface PrivacyCallback {
        void onDialogDismiss();

        void onDownloadClick(String url);

        void onDialogShow();
    }

    public interface Callback {
        void onDismiss();

        void onClick(String url);

        void onShow();
    }
}
