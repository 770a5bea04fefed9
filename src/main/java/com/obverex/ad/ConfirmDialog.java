/*
 * Two-button confirmation dialog. Callers store button labels and click listeners through the
 * setters, and onCreate later inflates the base layout, applies any non-empty labels and wires the
 * buttons. The labels are read only in onCreate, so the setters must be called before the dialog
 * is first created. The OK and cancel buttons run their listener, if any, and then dismiss; the
 * close icon only dismisses. Subclasses reach the content frame and the buttons through the
 * protected view fields.
 */
package com.obverex.ad;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdk.R;
import com.obverex.core.internal.SDKApplicationUtils;

public class ConfirmDialog extends Dialog {
    /**
     * These views stay null until onCreate assigns them; subclasses such as
     * RewardVideoVerifyDialog replace contentLayout's children after calling super.onCreate.
     */
    protected FrameLayout contentLayout = null;
    protected TextView cancelView = null;
    protected TextView okView = null;
    protected ImageView closeView = null;
    /**
     * A null or empty label leaves the layout's own button text in place.
     */
    private String okText = null;
    private String cancelText = null;
    private View.OnClickListener okListener = null;
    private View.OnClickListener cancelListener = null;

    public ConfirmDialog(Context context) {
        this(context, R.style.nm_alliance_base_dialog);
    }

    private ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The string is resolved at once through getContext(), so resId must name a string resource;
     * only onCreate puts it on the view.
     */
    public final void setOkButton(int resId, View.OnClickListener onClickListener) {
        this.okText = getContext().getString(resId);
        this.okListener = onClickListener;
    }

    public final void setCancelButton(int resId, View.OnClickListener onClickListener) {
        this.cancelText = getContext().getString(resId);
        this.cancelListener = onClickListener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_nmssp_base_dialog);
        this.contentLayout = (FrameLayout) findViewById(R.id.fl_dialog_content);
        this.cancelView = (TextView) findViewById(R.id.tv_dialog_cancel);

        // 初始化关闭按钮并根据资源名称加载图片
        this.closeView = (ImageView) findViewById(R.id.iv_dialog_close);

        // 使用 SDKApplicationUtils 获取 ApplicationContext 并加载图片资源
        this.closeView.setImageResource(SDKApplicationUtils.getInstance().getApplication()
                .getApplicationContext()
                .getResources()
                .getIdentifier("nmadssp_close", "drawable", SDKApplicationUtils.getInstance().getApplication().getPackageName()));

        this.okView = (TextView) findViewById(R.id.tv_dialog_ok);
        
        // The dialog is not cancelable, so the back key and outside touches cannot close it; the
        // user can close it only through the three buttons.
        setCancelable(false);
        if (!TextUtils.isEmpty(this.cancelText)) {
            this.cancelView.setText(this.cancelText);
        }
        if (!TextUtils.isEmpty(this.okText)) {
            this.okView.setText(this.okText);
        }
        
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ConfirmDialog.this.dismiss();
            }
        });
        // The caller's listener runs while the dialog is still showing, and the dismiss follows
        // whether or not a listener was set; the OK button below does the same.
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ConfirmDialog.this.cancelListener != null) {
                    ConfirmDialog.this.cancelListener.onClick(view);
                }
                ConfirmDialog.this.dismiss();
            }
        });
        this.okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ConfirmDialog.this.okListener != null) {
                    ConfirmDialog.this.okListener.onClick(view);
                }
                ConfirmDialog.this.dismiss();
            }
        });
    }
}
