/*
 * Builds the per-post action sheet: sharing to five platforms, opening the share-image preview,
 * and actions that depend on whether the current user wrote the post. The post travels through the
 * shared ConfigStore under "share_post", written in newInstance and read back in onCreate, so
 * newInstance must run before the fragment is created. The listener is set on the instance
 * directly. initView picks which rows are visible from ownership, feature flags and develop mode.
 * applyTheme recolors labels and icons for a forced day or night configuration, and runs again
 * through a ThemeManager listener that is added in onCreate and removed in onDestroy.
 */
package com.weldalin.pome.mvp.view.mailbox;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import account.SessionManager;

import app.base.BaseMvpPresenter;

import com.weldalin.pome.R;
import com.weldalin.pome.app.BaseDialog;
import com.weldalin.pome.kit.api.AppApiClient;
import com.weldalin.pome.kit.theme.ThemeManager;
import com.weldalin.pome.mvp.model.AppConfig;
import com.weldalin.pome.mvp.model.AppLifecycle;
import com.weldalin.pome.mvp.model.ReportHelper;
import com.weldalin.pome.mvp.model.ShareHelper;
import com.weldalin.pome.mvp.model.ToastHelper;
import com.weldalin.pome.mvp.view.common.TordaTorDialog;
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog;
import com.weldalin.pome.mvp.view.dialog.popup.PostFallBlockTagPopup;
import com.weldalin.pome.util.ClickGuard;

import task.AsyncTask;
import com.weldalin.pome.mvp.model.ToastUtil;

import app.feed.PostItem;

import callback.ApiCallback;

import app.share2.ImageFileWriter;

import java.io.File;

import org.json.JSONException;

import store.ConfigStore;

public class PostMoreDialog extends BaseDialog<Object, BaseMvpPresenter, Void> implements View.OnClickListener {

    /**
     * The post is not put in fragment arguments; onCreate fetches it from the same ConfigStore
     * key.
     */
    public static PostMoreDialog newInstance(PostItem post, ActionListener listener) {
        ConfigStore.getInstance().put("share_post", post);
        PostMoreDialog dialog = new PostMoreDialog();
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Receives the block, tag-block, delete, pin and edit callbacks; onCreate dismisses the sheet
     * when this is still null.
     */
    public ActionListener listener;
    /**
     * Kept only so theme changes can re-apply colors; onDestroy clears it, which makes
     * onThemeChanged a no-op afterwards.
     */
    public View rootView;
    public ThemeManager.ThemeListener themeListener;
    public PostItem post;

    private void refreshTheme(boolean nightMode) {
        applyTheme(rootView, nightMode);
    }

    /**
     * Posting to the view queues the re-theme on the UI thread after the listener returns. The
     * null check skips it once onDestroy has run.
     */
    private void onThemeChanged(boolean nightMode) {
        if (rootView != null) {
            rootView.post(() -> refreshTheme(nightMode));
        }
    }

    @Override
    public int getThemeResId() {
        return R.style.ShareSheetStyle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_post_more;
    }

    @Override
    public void initView(Context context, View v) {
        rootView = v;
        View shareWechat = v.findViewById(R.id.tv_share_wechat);
        shareWechat.setOnClickListener(this);
        View shareTimeline = v.findViewById(R.id.tv_share_timeline);
        shareTimeline.setOnClickListener(this);
        View shareQq = v.findViewById(R.id.tv_share_qq);
        shareQq.setOnClickListener(this);
        View shareQZone = v.findViewById(R.id.tv_share_qzone);
        shareQZone.setOnClickListener(this);
        View shareWeibo = v.findViewById(R.id.tv_share_weibo);
        shareWeibo.setOnClickListener(this);
        View shareImage = v.findViewById(R.id.tv_image);
        shareImage.setOnClickListener(this);
        View cancel = v.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        // The block row appears only when a listener exists, the listener opts in (isBlockAllowed
        // defaults to false), and the post belongs to someone else. Its click goes to
        // onMenuDismiss, not onClick.
        View block = v.findViewById(R.id.block);
        if (listener != null
                && listener.isBlockAllowed()
                && !SessionManager.INSTANCE.isCurrentUser(post.getUserId())) {
            block.setVisibility(View.VISIBLE);
            block.setOnClickListener(this::onMenuDismiss);
        }

        // Owners get edit, pin and delete. Other users get tag blocking only if the post has tags,
        // and report only if the remote feature flag allows it.
        if (SessionManager.INSTANCE.isCurrentUser(post.getUserId())) {
            View fallBlock = v.findViewById(R.id.fall_block);
            fallBlock.setOnClickListener(this);
            fallBlock.setVisibility(View.VISIBLE);

            // The top flag may be null; Boolean.TRUE.equals treats null as unpinned, so the label
            // and icon then offer pinning.
            boolean isTop = Boolean.TRUE.equals(post.getPost().top);
            TextView topPost = v.findViewById(R.id.top);
            topPost.setOnClickListener(this);
            topPost.setText(isTop ? "取消置顶" : "主页置顶");
            topPost.setVisibility(View.VISIBLE);
            ClickGuard.setTopDrawableRes(topPost, isTop ? R.drawable.icon_more_sticky_cancel : R.drawable.icon_more_sticky);

            View deletePost = v.findViewById(R.id.delete);
            deletePost.setOnClickListener(this);
            deletePost.setVisibility(View.VISIBLE);
        } else {
            if (post.hasTags()) {
                TextView fallBlockTag = v.findViewById(R.id.fall_block_tag);
                fallBlockTag.setOnClickListener(this);
                fallBlockTag.setVisibility(View.VISIBLE);
            }
            if (AppConfig.INSTANCE.getConfig().feature.report) {
                View report = v.findViewById(R.id.report);
                report.setOnClickListener(this);
                report.setVisibility(View.VISIBLE);
            }
        }

        // 隐藏分享
        if (!AppConfig.INSTANCE.getConfig().feature.postShare) {
            // All five platform buttons share this parent, so hiding it removes them together; the
            // image button is hidden separately as well.
            View menuLayout = (View) shareWechat.getParent();
            menuLayout.setVisibility(View.GONE);
            shareImage.setVisibility(View.GONE);
        }

        // The reportAny row exists only in develop mode and sends the request handled by
        // BanSubscriber.
        if (AppLifecycle.isDevelopMode()) {
            View reportAny = v.findViewById(R.id.reportAny);
            reportAny.setVisibility(View.VISIBLE);
            reportAny.setOnClickListener(this::onBanClick);
        }

        applyTheme(v, ThemeManager.instance.isNightMode());
    }

    /**
     * Resolves colors and drawables through a context whose night bit is forced, so the day or
     * night resource variants are used whatever the system mode is. Each id in labelIds must
     * resolve to a TextView in the layout, hidden or not, or the cast or call fails.
     */
    public final void applyTheme(View v, boolean nightMode) {
        Context context = createThemedContext(v.getContext(), nightMode);

        ViewGroup root = (ViewGroup) v;
        // Assumes the inflated root is a ViewGroup whose first child is the visible panel.
        View content = root.getChildAt(0);
        content.setBackgroundColor(ContextCompat.getColor(context, R.color.ghost_button_background));
        int textColor = ContextCompat.getColor(context, R.color.pome_text_level_2);
        int[] labelIds = {
                R.id.tv_share_wechat,
                R.id.tv_share_timeline,
                R.id.tv_share_qq,
                R.id.tv_share_qzone,
                R.id.tv_share_weibo,
                R.id.reportAny,
                R.id.tv_image,
                R.id.report,
                R.id.block,
                R.id.fall_block_tag,
                R.id.fall_block,
                R.id.delete,
                R.id.top,
        };
        for (int id : labelIds) {
            ((TextView) v.findViewById(id)).setTextColor(textColor);
        }

        setIconDrawable(v, context, R.id.reportAny, R.drawable.icon_report);
        setIconDrawable(v, context, R.id.tv_image, R.drawable.icon_share_c_pic);
        setIconDrawable(v, context, R.id.report, R.drawable.icon_report);
        setIconDrawable(v, context, R.id.block, R.drawable.icon_more_disinterest);
        setIconDrawable(v, context, R.id.fall_block_tag, R.drawable.icon_more_block_sth);
        setIconDrawable(v, context, R.id.fall_block, R.drawable.icon_edit_again);
        setIconDrawable(v, context, R.id.delete, R.drawable.icon_delete_question_big);
        // Replaces the icon initView set on the pin row, choosing the same resource from the
        // current top flag so re-theming keeps the pinned or unpinned look.
        setIconDrawable(v, context, R.id.top,
                Boolean.TRUE.equals(post.getPost().top) ? R.drawable.icon_more_sticky_cancel : R.drawable.icon_more_sticky);

        TextView cancel = v.findViewById(R.id.cancel);
        cancel.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
        cancel.setTextColor(ContextCompat.getColor(context, R.color.message_home_title));
    }

    /**
     * Closes the sheet first and then reports the block to the listener.
     */
    public final void onMenuDismiss(View v) {
        dismissAllowingStateLoss();
        listener.onBlock(post);
    }

    /**
     * Sends the post id; BanSubscriber shows the outcome and closes this sheet when the call
     * stops.
     */
    public final void onBanClick(View v) {
        AppApiClient.getAppHttp()
                .attachToken(post.getId())
                .subscribe(AppApiClient.getInstance().wrap(new BanSubscriber(this)));
    }

    public final void onFallBlockTagClick() {
        listener.onBlockTag(post);
    }

    /**
     * The request key is ignored. Only a confirmed answer notifies onDeleted and closes the sheet;
     * cancelling leaves it open.
     */
    public final void onDeleteConfirmed(String requestKey, boolean confirmed) {
        if (confirmed) {
            listener.onDeleted(post);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Only shows a toast on success; it does not toggle the pin itself.
     */
    public final void onUnlockResult(int unlockType, boolean success) {
        if (success) {
            showToast("成功解锁");
        }
    }

    /**
     * The target state is the inverse of the current flag, so null or false becomes true. The post
     * model is written only in onSuccess, so a failed call leaves it unchanged and the sheet open
     * with an error. For example: top is null, so newTop is true; on success top becomes true, the
     * pin toast shows, onTopChanged fires and the sheet closes.
     */
    public final void toggleTop() {
        boolean top = !Boolean.TRUE.equals(post.getPost().top);
        final boolean newTop = top;
        AppApiClient.getAppHttp()
                .setPostStatus(post.getId(), newTop)
                .subscribe(AppApiClient.getInstance().wrap(new ApiCallback<Object>() {
                    @Override
                    public void start() {
                        showLoading();
                    }

                    @Override
                    public void stop() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable ex, String msg) {
                        showError(msg);
                    }

                    @Override
                    public void onSuccess(Object v) {
                        post.getPost().top = newTop;
                        if (newTop) {
                            ToastHelper.INSTANCE.showViewToast(requireContext(), "置顶成功");
                        }
                        listener.onTopChanged(post);
                        dismissAllowingStateLoss();
                    }
                }));
    }

    /**
     * Sets the drawable above the text at its intrinsic size and clears the left, right and bottom
     * slots.
     */
    public final void setIconDrawable(View v, Context context, int id, int res) {
        TextView view = v.findViewById(id);
        Drawable drawable = AppCompatResources.getDrawable(context, res);
        view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * Cases that return keep the sheet open. Shares close it on success, delete closes after
     * confirmation, and pin closes after success or stays open behind the unlock dialog. Cases
     * that break fall through to the dismissal at the end.
     */
    @Override
    public void onClick(View v) {
        if (ClickGuard.isDoubleClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_share_wechat:
                // Platform codes 1 to 5 follow the button order and are passed unchanged to
                // ShareHelper.
                shareToPlatform(1);
                return;
            case R.id.tv_share_timeline:
                shareToPlatform(2);
                return;
            case R.id.tv_share_qq:
                shareToPlatform(3);
                return;
            case R.id.tv_share_qzone:
                shareToPlatform(4);
                return;
            case R.id.tv_share_weibo:
                shareToPlatform(5);
                return;
            case R.id.delete:
                ConfirmDialog.newInstance("删除确认", "删除操作不可恢复，是否继续删除？")
                        .setListener(this::onDeleteConfirmed)
                        .show(getChildFragmentManager());
                return;
            case R.id.fall_block:
                listener.onFallBlock(post);
                break;
            case R.id.tv_image:
                // Uses the activity's fragment manager, so the preview stays up after this sheet
                // is dismissed at the end of onClick.
                PostShareImageDialog.newInstance(post).show(requireActivity().getSupportFragmentManager());
                break;
            case R.id.report:
                ReportHelper.reportPost(requireActivity(), post.getId());
                break;
            case R.id.top:
                // Pinning needs membership; other users get the unlock dialog, whose result goes
                // to onUnlockResult.
                if (SessionManager.INSTANCE.isMember()) {
                    toggleTop();
                } else {
                    TordaTorDialog.Companion
                            .newInstance(2, this::onUnlockResult, false)
                            .show(getChildFragmentManager());
                }
                return;
            case R.id.fall_block_tag:
                new PostFallBlockTagPopup(requireActivity(), post, this::onFallBlockTagClick).show();
                break;
            default:
                break;
        }
        dismissAllowingStateLoss();
    }

    /**
     * Renders the post image with style 1 to a file in the background, then hands its path and the
     * post metadata to ShareHelper. The context is captured before the task starts, because
     * requireContext throws once the fragment is detached. Success closes the sheet whatever
     * Boolean comes back; an error only shows a toast.
     */
    public final void shareToPlatform(int platform) {
        final Context context = requireContext();
        new AsyncTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws JSONException {
                ImageFileWriter generator = new ImageFileWriter(context, post, 1);
                File cachedImageFile = generator.renderToFile();
                String filepath = cachedImageFile.getAbsolutePath();
                return ShareHelper.getInstance().shareWithExtras(platform, post.getId(), post.getUserId(), post.isImagePost(), filepath);
            }
        }.execute(new AsyncTask.AsyncCallback<Boolean>() {
            @Override
            public void onError(Throwable t, String message) {
                ToastUtil.show(context, message);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Copies the configuration so the resources' own configuration is untouched, clears the night
     * bits, and sets YES or NO. For example: uiMode 0x21 (normal, night) with nightMode false
     * gives 0x01 | 0x10 = 0x11.
     */
    public final Context createThemedContext(Context base, boolean nightMode) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        int baseMode = config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK;
        config.uiMode = baseMode | (nightMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        return base.createConfigurationContext(config);
    }

    /**
     * The theme listener is registered here and removed in onDestroy, so it covers the whole
     * fragment lifetime, not just the view's.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        post = (PostItem) ConfigStore.getInstance().get("share_post");
        setPostArg(post);
        // The listener given to newInstance is not restored with the fragment, so a menu the
        // framework recreates closes itself instead of offering actions that need it.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
        themeListener = this::onThemeChanged;
        ThemeManager.instance.addListener(themeListener);
    }

    /**
     * Unregisters before dropping the reference so ThemeManager stops calling a destroyed sheet.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeManager.instance.removeListener(themeListener);
        themeListener = null;
        rootView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * onBlock and isBlockAllowed have defaults, so a listener must opt in before the block row is
     * shown.
     */
    public interface ActionListener {
        /**
         * 拉黑
         */
        default void onBlock(PostItem post) {
        }

        default boolean isBlockAllowed() {
            return false;
        }

        void onBlockTag(PostItem post);

        /**
         * 删除
         */
        void onDeleted(PostItem post);

        void onTopChanged(PostItem post);

        /**
         * Called from the owner's edit row; onClick then closes the sheet.
         */
        void onFallBlock(PostItem post);
    }
}
