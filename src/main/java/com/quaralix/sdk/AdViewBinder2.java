/*
 * Static helpers that fill an ad layout, each finding its target child view by id inside adView.
 * Icon, name and description are read from a YoDataProxy and handed to AdViewBinder. The click
 * binding wires a button to open a URL or to show a dialog, and does nothing if the button id is
 * not found. Every method returns silently when its required view or data is null.
 */
package com.quaralix.sdk;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

public final class AdViewBinder2 {

    /**
     * 设置应用图标。
     *
     * @param data 广告数据。
     */
    public static void bindIcon(YoDataProxy data, View adView, int iconId) {
        if (data == null || adView == null) {
            return;
        }
        AdViewBinder.loadImage(data.getProductIconUrl(), adView, iconId);
    }

    /**
     * 设置应用名称。
     *
     * @param data 广告数据。
     */
    public static void bindName(YoDataProxy data, View adView, int textViewId) {
        if (data == null || adView == null) {
            return;
        }
        AdViewBinder.setText(data.getProductName(), adView, textViewId);
    }

    /**
     * 设置应用描述。
     *
     * @param data 广告数据。
     */
    public static void bindDescription(YoDataProxy data, View adView, int textViewId) {
        if (data == null || adView == null) {
            return;
        }
        AdViewBinder.setText(data.getDescription(), adView, textViewId);
    }

    /**
     * The action URL takes precedence: when it is non-empty the button opens it and the dialog
     * arguments are ignored.
     */
    public static void bindClickAction(View adView, int buttonId,
                                       String actionUrl,
                                       FragmentManager manager,
                                       String title, String description, boolean link) {
        if (adView == null) {
            return;
        }

        // 设置应用操作。
        if (!TextUtils.isEmpty(actionUrl)) {
            if (!TextUtils.isEmpty(actionUrl)) {
                View action = adView.findViewById(buttonId);
                if (action != null) {
                    action.setVisibility(View.VISIBLE);
                    action.setOnClickListener(new OpenUrlClickListener(adView, actionUrl));
                }
            }
            // Returning here keeps the dialog listener from ever replacing the URL listener.
            return;
        }

        // 设置应用弹窗信息。
        if (TextUtils.isEmpty(description)) {
            return;
        }
        if (TextUtils.isEmpty(description)) {
            return;
        }
        View action = adView.findViewById(buttonId);
        if (action != null) {
            action.setVisibility(View.VISIBLE);
            // The title is not checked, so it may be empty; link is passed through unchanged to
            // the dialog listener.
            action.setOnClickListener(new DialogClickListener(manager,
                    link, title, description));
        }
    }
}
