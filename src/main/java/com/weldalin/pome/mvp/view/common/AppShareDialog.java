/*
 * Shows a bottom share sheet whose buttons each start an app share through ShareHelper. initView
 * routes every button to onClick. onClick drops repeated taps, maps the pressed button to a fixed
 * way number and hands it to share. share runs ShareHelper.shareApp in an AsyncTask and closes the
 * sheet only once a result arrives. A reported error shows its message as a toast and leaves the
 * sheet open.
 */
package com.weldalin.pome.mvp.view.common;

import android.content.Context;
import android.view.View;

import com.weldalin.pome.app.BaseDialog;
import com.weldalin.pome.mvp.model.ShareHelper;
import com.weldalin.pome.util.ViewUtil;

import task.AsyncTask;
import com.weldalin.pome.mvp.model.ToastUtil;

public class AppShareDialog extends BaseDialog implements View.OnClickListener {
    
    public static AppShareDialog newInstance() {
        return new AppShareDialog();
    }

    @Override
    public int getLayoutId () {
        return com.weldalin.pome.R.layout.dialog_share;
    }

    @Override
    public int getDialogStyle () {
        return com.weldalin.pome.R.style.shareDialog;
    }

    @Override
    public void initView (Context context, View contentView) {
        // All seven buttons, cancel included, share this one listener, so a tap on cancel also
        // reaches onClick and lands in its default branch.
        contentView.findViewById(com.weldalin.pome.R.id.cancel).setOnClickListener(this);
        contentView.findViewById(com.weldalin.pome.R.id.iv_share_wx).setOnClickListener(this);
        contentView.findViewById(com.weldalin.pome.R.id.iv_share_wx_circle).setOnClickListener(this);
        contentView.findViewById(com.weldalin.pome.R.id.iv_share_wb).setOnClickListener(this);
        contentView.findViewById(com.weldalin.pome.R.id.iv_share_qq).setOnClickListener(this);
        contentView.findViewById(com.weldalin.pome.R.id.iv_share_qzone).setOnClickListener(this);
        contentView.findViewById(com.weldalin.pome.R.id.iv_share_copy_link).setOnClickListener(this);
    }

    @Override
    public void onClick (View v) {
        // Clicks that ViewUtil.isDoubleClick flags are dropped, so one tap cannot start two
        // shares.
        if (ViewUtil.isDoubleClick(v)) return;
        // Each share button is bound to one way number that is passed unchanged to shareApp; for
        // example, tapping iv_share_qzone calls share(5) and the copy-link button calls share(6).
        switch (v.getId()) {
            case com.weldalin.pome.R.id.iv_share_wx: {
                share(1);
                break;
            }
            case com.weldalin.pome.R.id.iv_share_wx_circle: {
                share(2);
                break;
            }
            case com.weldalin.pome.R.id.iv_share_wb: {
                share(3);
                break;
            }
            case com.weldalin.pome.R.id.iv_share_qq: {
                share(4);
                break;
            }
            case com.weldalin.pome.R.id.iv_share_qzone: {
                share(5);
                break;
            }
            case com.weldalin.pome.R.id.iv_share_copy_link: {
                share(6);
                break;
            }
            // Cancel is the only registered view besides the share buttons, so this branch closes
            // the sheet without sharing.
            default: {
                dismissAllowingStateLoss();
                break;
            }
        }
    }

    /** 分享APP */
    private void share (int way) {
        // The anonymous task captures the way argument. The Boolean returned by shareApp goes to
        // the callback, which closes the sheet whatever that value is.
        new AsyncTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                return ShareHelper.getInstance().shareApp(way);
            }
        }.execute(new AsyncTask.AsyncCallback<Boolean>() {
            @Override
            public void onSuccessResult(Boolean result) {
                dismissAllowingStateLoss();
            }

            @Override
            public void onError(Throwable e, String msg) {
                // requireContext throws if the dialog is no longer attached when the error
                // arrives.
                ToastUtil.show(requireContext(), msg);
            }
        });
    }
}
