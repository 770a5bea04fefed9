/*
 * Shows a full-screen preview that renders a post as an image in one of two styles, then shares or
 * saves the bitmap currently on screen. The post arrives through the ConfigStore key
 * "post_share_image", which newInstance writes and onCreate reads. initView wires the buttons and
 * taps the first style tab so selectStyle renders the first preview. Save and share read the
 * bitmap back from the image view, so they depend on a finished render. A theme change replaces
 * this dialog with a fresh instance instead of recoloring it.
 */
package com.weldalin.pome.mvp.view.mailbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import account.SessionManager;

import com.weldalin.pome.R;
import com.weldalin.pome.app.BaseDialog;
import com.weldalin.pome.kit.stat.AppAnalytics;
import com.weldalin.pome.kit.theme.ThemeManager;
import com.weldalin.pome.mvp.model.ShareHelper;
import com.weldalin.pome.mvp.view.common.TordaTorDialog;
import com.weldalin.pome.util.ClickGuard;
import com.weldalin.pome.util.Dimens;
import com.weldalin.pome.widget.RoundImageView;

import task.AsyncTask;
import com.weldalin.pome.mvp.model.ToastUtil;

import drawable.DrawableFactory;

import app.feed.PostItem;

import app.share2.ImageFileWriter;

import java.io.File;

import org.json.JSONException;

import app.file.FileSaver;

import store.ConfigStore;

public class PostShareImageDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Stores the post under the key that both onCreate and onThemeChanged read back.
     */
    public static PostShareImageDialog newInstance(PostItem post) {
        ConfigStore.getInstance().put("post_share_image", post);
        PostShareImageDialog dialog = new PostShareImageDialog();
        dialog.fullScreen = true;
        dialog.dialogHeight = -1;
        return dialog;
    }

    public RoundImageView imageView;
    public PostItem post;
    /**
     * 1 means the first tab and any other value the second. The background render reads it when it
     * runs, so selectStyle sets it before starting the task.
     */
    public int shareStyle = 1;
    public TextView tabSentence;
    public TextView tabFrame;
    public ThemeManager.ThemeListener themeListener;

    @Override
    public int getThemeResId() {
        return R.style.ShareSheetStyle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_post_share_image;
    }

    @Override
    public void initView(Context context, View v) {
        // A click on the background has no matching case in onClick, so it reaches the final
        // dismissal.
        v.setOnClickListener(this);
        View save = v.findViewById(R.id.tv_save);
        save.setOnClickListener(this);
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

        imageView = v.findViewById(R.id.image);
        setupImageView();

        View cancel = v.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        DrawableFactory factory = DrawableFactory.INSTANCE;
        cancel.setBackground(factory.createSolidWithColor(Dimens.CORNER_RADIUS, Color.parseColor("#EDF3F9")));
        tabSentence = v.findViewById(R.id.share_style_1);
        tabSentence.setOnClickListener(this);
        tabFrame = v.findViewById(R.id.share_style_2);
        tabFrame.setOnClickListener(this);

        // callOnClick goes through onClick, so the first tab is highlighted and rendered by the
        // same path as a user tap.
        tabSentence.callOnClick(); // 初始选中第一个
    }

    /**
     * The cast assumes the image sits in a FrameLayout. FIT_CENTER keeps the whole rendered card
     * visible at its aspect ratio within the full height.
     */
    public final void setupImageView() {
        ViewGroup.LayoutParams p = imageView.getLayoutParams();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) p;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.topMargin = Dimens.TOP_MARGIN;
        imageView.setLayoutParams(lp);
        imageView.setAdjustViewBounds(false);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setRoundMode(0);
    }

    /**
     * Tab highlight changes at once, while the preview bitmap arrives when the background render
     * finishes. Fresh background drawables are created on every call.
     */
    private void selectStyle(int type) {
        shareStyle = type;
        DrawableFactory factory = DrawableFactory.INSTANCE;
        Drawable selectedBg = factory.createSolidWithColor(Dimens.CORNER_RADIUS, Color.parseColor("#9DB1C5"));
        Drawable unselectedBg = factory.createSolidWithColor(Dimens.CORNER_RADIUS, Color.parseColor("#EDF3F9"));
        if (shareStyle == 1) {
            tabSentence.setBackground(selectedBg);
            tabFrame.setBackground(unselectedBg);
            tabSentence.setTextColor(Color.WHITE);
            tabFrame.setTextColor(Color.parseColor("#5A6C8C"));
        } else {
            tabSentence.setBackground(unselectedBg);
            tabFrame.setBackground(selectedBg);
            tabSentence.setTextColor(Color.parseColor("#5A6C8C"));
            tabFrame.setTextColor(Color.WHITE);
        }

        new AsyncTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                return new ImageFileWriter(requireContext(), post, shareStyle).renderBitmap();
            }
        }.execute(new AsyncTask.AsyncCallback<Bitmap>() {
            @Override
            public void onError(Throwable t, String message) {
                ToastUtil.show(requireContext(), message);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * If nothing has rendered yet, the task returns false, so onSuccess skips the toast but still
     * closes the dialog. The BitmapDrawable cast holds because the preview is set through
     * setImageBitmap. A failed gallery write throws, which leaves the dialog open with an error
     * toast. Analytics is recorded only after a successful save.
     */
    private void saveImage() {
        new AsyncTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws JSONException {
                Drawable drawable = imageView.getDrawable();
                if (drawable == null) {
                    return false;
                }

                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                File bitmapFile = ImageFileWriter.saveBitmapToFile(bitmap);
                boolean result = FileSaver.INSTANCE.saveToGallery(requireContext(), bitmapFile, "pome");
                if (!result) {
                    throw AsyncTask.newException("下载失败");
                }
                AppAnalytics.INSTANCE.trackPostShare(6, post.getId(), post.getUserId(), post.isImagePost());
                return true;
            }
        }.execute(new AsyncTask.AsyncCallback<Boolean>() {
            @Override
            public void onError(Throwable t, String message) {
                ToastUtil.show(requireContext(), message);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtil.show(requireContext(), "保存成功");
                }
                dismissDialog();
            }
        });
    }

    private void dismissDialog() {
        dismissAllowingStateLoss();
    }

    /**
     * Shares whatever preview is showing, so the chosen style applies. As with saving, an empty
     * preview returns false and the dialog still closes.
     */
    private void shareImage(int platform) {
        new AsyncTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws JSONException {
                Drawable drawable = imageView.getDrawable();
                if (drawable == null) {
                    return false;
                }

                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                File bitmapFile = ImageFileWriter.saveBitmapToFile(bitmap);
                String filepath = bitmapFile.getAbsolutePath();
                return ShareHelper.getInstance().shareWithExtras(platform, post.getId(), post.getUserId(), post.isImagePost(), filepath);
            }
        }.execute(new AsyncTask.AsyncCallback<Boolean>() {
            @Override
            public void onError(Throwable t, String message) {
                ToastUtil.show(requireContext(), message);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissDialog();
            }
        });
    }

    /**
     * Share and save close the dialog from their success callbacks. Style taps keep it open, and
     * any other id falls through to dismissal.
     */
    @Override
    public void onClick(View v) {
        if (ClickGuard.isDoubleClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_share_wechat:
                shareImage(1);
                return;
            case R.id.tv_share_timeline:
                shareImage(2);
                return;
            case R.id.tv_share_qq:
                shareImage(3);
                return;
            case R.id.tv_share_qzone:
                shareImage(4);
                return;
            case R.id.tv_share_weibo:
                shareImage(5);
                return;
            case R.id.tv_save:
                saveImage();
                return;
            case R.id.share_style_1:
                selectStyle(1);
                return;
            case R.id.share_style_2:
                // The second style requires the account flag; otherwise the unlock dialog opens,
                // and its result only shows a toast.
                if (SessionManager.INSTANCE.currentAccount().extraShareStyle) {
                    selectStyle(2);
                } else {
                    TordaTorDialog.Companion
                            .newInstance(3, this::onUnlockResult, false)
                            .show(getChildFragmentManager());
                }
                return;
            default:
                break;
        }
        dismissDialog();
    }

    /**
     * Does not switch to the second style; it only confirms the unlock.
     */
    public final void onUnlockResult(int unlockType, boolean success) {
        if (success) {
            showToast("成功解锁");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        post = (PostItem) ConfigStore.getInstance().get("post_share_image");
        setPostArg(post);
        themeListener = this::onThemeChanged;
        ThemeManager.instance.addListener(themeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeManager.instance.removeListener(themeListener);
        themeListener = null;
    }

    /**
     * Shows a new instance built from the stored post, then dismisses this one; newInstance writes
     * the post back under the same key. Without an activity, it only dismisses. The replacement
     * starts on the first style because its initView taps that tab.
     */
    private void onThemeChanged(boolean nightMode) {
        PostItem currentPost = (PostItem) ConfigStore.getInstance().get("post_share_image");
        if (getActivity() != null) {
            PostShareImageDialog dialog = PostShareImageDialog.newInstance(currentPost);
            dialog.show(getActivity().getSupportFragmentManager());
        }
        dismissDialog();
    }
}
