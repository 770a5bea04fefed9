/*
 * Full-screen preview that renders a question-and-answer item into a bitmap and lets the user save
 * it to the gallery or share it to one of five targets. newInstance hands the item over through
 * ConfigStore under "question_share_image", and onCreate reads it back. generateImage renders in
 * the background and places the result into imageView; getImageBitmap later reads it back from the
 * view. Until rendering has finished, save and share only show a toast. Both actions write the
 * bitmap to a temporary JPEG off the main thread and dismiss the dialog when they succeed.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldalin.pome.R;
import com.weldalin.pome.app.BaseDialog;
import com.weldalin.pome.kit.stat.AppAnalytics;
import com.weldalin.pome.mvp.model.ShareHelper;
import com.weldalin.pome.util.Dimens;
import com.weldalin.pome.util.ClickGuard;

import app.feed.QuestionAnswerItem;
import app.share.QuestionShareImage;
import app.base.BaseMvpPresenter;

import drawable.DrawableFactory;

import app.file.FileSaver;

import java.io.File;

import task.AsyncTask;
import com.weldalin.pome.mvp.model.ToastUtil;

import store.ConfigStore;

/**
 * 问答图片分享
 */
public class QuestionShareImageDialog extends BaseDialog<Object, BaseMvpPresenter, Void> implements View.OnClickListener {
    
    /**
     * Both sizes are set to MATCH_PARENT so the dialog fills the screen.
     */
    public static QuestionShareImageDialog newInstance(QuestionAnswerItem question) {
        ConfigStore.getInstance().put("question_share_image", question);
        QuestionShareImageDialog dialog = new QuestionShareImageDialog();
                dialog.dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog.dialogHeight = ConstraintLayout.LayoutParams.MATCH_PARENT;
                return dialog;
    }
    
    public QuestionAnswerItem question;
    public ImageView imageView;
    
    @Override
    public int getTheme() {
        return R.style.AppSheetDialog;
    }
    
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_mailbox_question_share;
    }
    
    @Override
    public void initView(@NonNull Context context, @NonNull View root) {
        // Tapping the root or cancel reaches the default branch of onClick and closes the dialog.
        root.setOnClickListener(this);
        imageView = root.findViewById(R.id.image);
        root.findViewById(R.id.save_image).setOnClickListener(this);
        root.findViewById(R.id.share_wx).setOnClickListener(this);
        root.findViewById(R.id.share_wx_friend).setOnClickListener(this);

        root.findViewById(R.id.share_qq).setOnClickListener(this);
        root.findViewById(R.id.share_qzone).setOnClickListener(this);
        root.findViewById(R.id.share_weibo).setOnClickListener(this);
        
        View cancel = root.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        // Cancel gets a solid background with the shared corner radius.
        cancel.setBackground(DrawableFactory.INSTANCE.createSolidWithColor(Dimens.cornerRadius, Color.parseColor("#EDF3F9")));
    }
    
    /**
     * The background render captures only the application context, so the task holds no reference
     * to the activity. The result and any error are applied only while the dialog is still added,
     * and start and stop bracket the task with the loading indicator.
     */
    public void generateImage(@NonNull Context context) {
        // 确保只持有 application context
        Context a = context.getApplicationContext();
        new AsyncTask<Bitmap>() {
            @WorkerThread//异步线程
            @Override
            public Bitmap doInBackground() throws Throwable {
                return new QuestionShareImage(a, question.getData()).renderBitmap();
            }
        }.execute(new AsyncTask.AsyncCallback<Bitmap>() {
            @Override
            public void onError(Throwable t, String msg) {
                if (isAdded()) {
                    ToastUtil.show(requireContext(), msg);
                }
            }
            
            @Override
            public void onSuccess(Bitmap result) {
                showBitmap(result);
            }
            
            @UiThread
            public void showBitmap(Bitmap result) {
                if (isAdded()) {
                    imageView.setImageBitmap(result);
                }
            }
            
            @Override
            public void start() {
                showLoading();
            }
            
            @Override
            public void stop() {
                hideLoading();
            }
        }, this);
    }
    
    @Override
    public void onClick(View v) {
        if (ClickGuard.isDoubleClick(v)) {
            return;
        }
        
        switch (v.getId()) {
            case R.id.save_image: {
                saveImage();
                return;
            }
            // Share types 1 to 5 match the numbers QuestionMoreDialog passes for the same button
            // ids.
            case R.id.share_wx: {
                shareImage(1);
                return;
            }
            case R.id.share_wx_friend: {
                shareImage(2);
                return;
            }
            case R.id.share_qq: {
                shareImage(3);
                return;
            }
            case R.id.share_qzone: {
                shareImage(4);
                return;
            }
            case R.id.share_weibo: {
                shareImage(5);
                return;
            }
            // Any other click, including the root and cancel, closes the dialog.
            default: {
                dismissAllowingStateLoss();
            }
        }
    }
    
    /**
     * The ImageView holds a BitmapDrawable only after showBitmap has run. Before that, this shows
     * a toast saying the image is still being generated and returns null, and both callers then
     * return without doing anything.
     */
    @Nullable
    public final Bitmap getImageBitmap() {
        Drawable d = imageView.getDrawable();
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }
        ToastUtil.show(requireContext(), "图片正在生成，请稍后");
        return null;
    }
    
    private void saveImage() {
        Bitmap bitmap = getImageBitmap();
        if (bitmap == null) {
            return;
        }
        
        // A failed gallery write becomes an exception carrying 下载失败, which reaches onError as the
        // toast text. The save is tracked with type 6 only after it succeeds, so the result is
        // always true when onSuccess runs.
        new AsyncTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                File file = QuestionShareImage.FACTORY.saveTempJpeg(bitmap);
                if (!FileSaver.INSTANCE.saveToGallery(requireContext(), file, "pome")) {
                    throw AsyncTask.newException("下载失败");
                }
                AppAnalytics.INSTANCE.trackQuestionShare(6, question.getCode(), question.getData().from, question.getData().status);
                return true;
            }
        }.execute(new AsyncTask.AsyncCallback<Boolean>() {
            @Override
            public void onError(Throwable t, String msg) {
                if (isAdded()) {
                    ToastUtil.show(requireContext(), msg);
                }
            }
            
            @UiThread
            @Override
            public void onSuccess(Boolean result) {
                if (!isAdded()) {
                    return;
                }
                if (result) {
                    ToastUtil.show(requireContext(), "保存成功");
                }
                dismissAfterTask();
            }
        });
    }
    
    /**
     * Passes the temporary JPEG's path to sharePost with type mm. The dialog dismisses on any
     * returned Boolean and stays open on error, showing the message only while it is still added.
     */
    private void shareImage(int mm) {
        Bitmap bitmap = getImageBitmap();
        if (bitmap == null) {
            return;
        }
        
        new AsyncTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                String s = QuestionShareImage.FACTORY.saveTempJpeg(bitmap).getAbsolutePath();
                int from = question.getData().from;
                String code = question.getData().code;
                String userId = question.getData().question.userId;
                return ShareHelper.getInstance().sharePost(mm, from, code, userId, s);
            }
        }.execute(new AsyncTask.AsyncCallback<Boolean>() {
            @Override
            public void onError(Throwable t, String msg) {
                if (isAdded()) {
                    ToastUtil.show(requireContext(), msg);
                }
            }
            
            @UiThread
            @Override
            public void onSuccess(Boolean result) {
                dismissAfterTask();
            }
        });
    }
    
    private void dismissAfterTask() {
        dismissAllowingStateLoss();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no restore check here, so a recreated dialog reads whatever ConfigStore holds
        // under this key.
        requireData(question = (QuestionAnswerItem) ConfigStore.getInstance().get("question_share_image"));
    }
}
