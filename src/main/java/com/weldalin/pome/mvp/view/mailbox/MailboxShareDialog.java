/*
 * Full-screen share sheet whose channel buttons hand a numeric channel code to a
 * MailboxShareController, while the image button opens MailboxShareImageDialog and the more button
 * opens the system share chooser with the mailbox share text. The controller is created in
 * initView and released in onDestroyView; its callback closes the sheet when sharing reports
 * progress and shows errors only while the sheet is resumed. Clicks with no matching case,
 * including the cancel button and the root view, reset the controller and close the sheet. onStart
 * stretches the window and colors the navigation bar for the current theme.
 */
package com.weldalin.pome.mvp.view.mailbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.weldalin.pome.R;
import com.weldalin.pome.app.BaseDialog;
import com.weldalin.pome.kit.theme.ThemeManager;
import com.weldalin.pome.mvp.model.MailboxShareController;
import com.weldalin.pome.mvp.model.AdPresenter;
import com.weldalin.pome.util.ViewUtil;

import androidx.core.app.ShareCompat;

/**
 * 信箱分享对话框
 * 包含分享选项
 */
public class MailboxShareDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Null before initView and after onDestroyView, which is why every use checks it.
     */
    public MailboxShareController shareController;

    /**
     * 创建实例（无参数）
     */
    public static MailboxShareDialog newInstance() {
        return new MailboxShareDialog();
    }

    @Override
    public int getStyle() {
        return R.style.ShareSheetStyle;
    }

    @Override
    public void initView(Context context, View view) {
        // 初始化分享控制器
        shareController = new MailboxShareController(this, new MailboxShareController.ShareCallback() {
            @Override
            public void onProgress(boolean started) {
                // Dismisses whether started is true or false, as long as the sheet is still added.
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
            @Override
            public void onError(String error) {
                // An error arriving after the sheet paused or was removed is dropped without a
                // message.
                if (isAdded() && isResumed()) {
                    // 显示错误提示
                    showError(error);
                }
            }
        });

        // 点击空白处关闭
        view.setOnClickListener(this);

        // 取消按钮 - 重置控制器后关闭
        View cancel = view.findViewById(R.id.cancel);
        // R.id.cancel has no case in onClick, so it falls to the default branch, which resets the
        // controller and dismisses.
        cancel.setOnClickListener(this);

        // 遍历所有分享渠道选项
        ViewGroup viewGroup = view.findViewById(R.id.wrap);
        // Every direct child of wrap gets this listener; a child whose id has no case also acts as
        // cancel.
        for (int i=0;i<viewGroup.getChildCount();i++){
            View childAt = viewGroup.getChildAt(i);
            childAt.setOnClickListener(this);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mailbox_share;
    }

    @Override
    public int getTheme() {
        return R.style.MailboxShareDialogTheme;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isDoubleClick(v)) return;
        switch (v.getId()) {
            case R.id.circle_share:
                // circle_share and wechat go through onChannelClick, which only calls shareTo, so
                // they take the same path as the channels that call shareTo directly.
                onChannelClick(4);
                break;
            case R.id.image:
                if (shareController != null) {
                    // The image dialog is shown on the parent fragment manager so it stays up
                    // after this sheet dismisses itself.
                    shareController.reset();
                }
                MailboxShareImageDialog.newInstance()
                        .show(getParentFragmentManager());
                dismissAllowingStateLoss();
                break;
            case R.id.local_share:
                shareTo(6);
                break;
            case R.id.more: // 更多 → 分享链接
                if (shareController != null) {
                    shareController.reset();
                }
                // Unlike the image branch, the sheet stays open behind the system chooser here.
                shareLink();
                break;
            case R.id.qq:
                shareTo(1);
                break;
            case R.id.qzone:
                shareTo(2);
                break;
            case R.id.weibo_share:
                shareTo(5);
                break;
            case R.id.wechat:
                onChannelClick(3);
                break;
            default:
                // 取消按钮 - 重置控制器后关闭
                if (shareController != null) {
                    shareController.reset();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    public final void onChannelClick(int channel) {
        shareTo(channel);
    }

    @Override
    public void onDestroyView() {
        // 释放控制器
        if (shareController != null) {
            // The controller is released while this fragment's view still exists, before
            // super.onDestroyView.
            shareController.release();
            shareController = null;
        }
        super.onDestroyView();
    }

    /**
     * 分享到指定渠道
     * @param channel 分享渠道
     */
    public final void shareTo(int channel) {
        if (shareController != null) {
            shareController.share(channel);
        }
    }

    /**
     * 分享链接 - 使用系统分享
     */
    public final void shareLink() {
        // requireActivity throws if the sheet has been detached.
        String link = AdPresenter.INSTANCE.mailboxShareText();
        new ShareCompat.IntentBuilder(requireActivity())
                .setType("text/plain")
                .setText(link)
                .setChooserTitle("分享链接")
                .startChooser();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        // Without a window the sheet keeps its default size and bar colors.
        if (window == null) return;

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The system-bar-backgrounds flag must be set and translucent navigation cleared for
        // setNavigationBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        int navColor = ContextCompat.getColor(requireContext(), R.color.grey);
        window.setNavigationBarColor(navColor);
        window.setNavigationBarDividerColor(navColor);
        // Turning off contrast enforcement keeps the system from drawing its own scrim over the
        // grey bar.
        window.setNavigationBarContrastEnforced(false);

        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        // Day mode passes true for dark navigation icons on the grey bar; night mode passes false
        // for light icons.
        controller.setAppearanceLightNavigationBars(!ThemeManager.instance.isNightMode());
    }
}
