/*
 * Renders a share card bitmap in the background as soon as the view is built and shows it in an
 * ImageView. The save button writes that bitmap to a file and then to the gallery, and each
 * channel button writes it to a file and passes the path to ShareHelper with a channel code; both
 * run as background tasks that read the bitmap back from the ImageView. Both depend on loadImage
 * having finished: before that the drawable is null, the task returns false and the dialog simply
 * closes. Any click without a case, including cancel and the root view, dismisses.
 */
package com.weldalin.pome.mvp.view.mailbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.weldalin.pome.R;
import com.weldalin.pome.app.BaseDialog;
import com.weldalin.pome.kit.stat.AppAnalytics;
import com.weldalin.pome.mvp.model.ShareHelper;
import com.weldalin.pome.util.ViewUtil;

import app.share.QuestionShareFile;
import app.share.ShareCardRenderer;

import java.io.File;

import task.AsyncTask;
import com.weldalin.pome.mvp.model.ToastUtil;

import app.file.FileSaver;

public class MailboxShareImageDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The rendered card is kept only here; saveImage and shareImage take their bitmap from its
     * drawable.
     */
    public ImageView imageView;

    public static MailboxShareImageDialog newInstance() {
        return new MailboxShareImageDialog();
    }

    @Override
    public int getStyle() {
        return R.style.ShareSheetStyle;
    }

    @Override
    public void initView(Context context, View view) {
        // 点击空白处关闭
        view.setOnClickListener(this);

        // 保存图片到相册
        view.findViewById(R.id.image_save).setOnClickListener(this);

        // 分享渠道
        view.findViewById(R.id.qq).setOnClickListener(this);
        view.findViewById(R.id.qzone).setOnClickListener(this);
        view.findViewById(R.id.wechat).setOnClickListener(this);
        view.findViewById(R.id.wechat_timeline).setOnClickListener(this);
        view.findViewById(R.id.weibo_share).setOnClickListener(this);

        // 取消按钮
        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        imageView = view.findViewById(R.id.image);
        // Called after imageView is assigned because the success callback writes into it.
        loadImage();
    }
    
    public final void loadImage() {
        new AsyncTask(){
            @Override
            public Bitmap doInBackground() {
                // requireContext throws if the dialog is detached before the background work
                // starts.
                ShareCardRenderer cardRenderer = new ShareCardRenderer(requireContext());
                return cardRenderer.render();
            }
        }.execute(new AsyncTask.AsyncCallback() {
            @Override
            public void onSuccess(Object result) {
                Bitmap bitmap = (Bitmap) result;
                // setImageBitmap wraps the bitmap in a BitmapDrawable, which is what the casts in
                // saveImage and shareImage rely on.
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onError(Throwable e, String message) {
                ToastUtil.show(requireContext(),message);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mailbox_share_image;
    }

    public final void saveImage() {
        new AsyncTask(){
            @Override
            public Boolean doInBackground() {
                try {
                    Drawable drawable = imageView.getDrawable();
                    // A null drawable means the card has not loaded yet; false reaches onSuccess,
                    // which skips the toast but still dismisses.
                    if (drawable == null) {
                        return false;
                    }
                    File file = QuestionShareFile.FACTORY.saveBitmap(((BitmapDrawable) drawable).getBitmap());
                    // A failed gallery write throws with its message, so onError shows it and the
                    // dialog stays open for another try.
                    if (!FileSaver.INSTANCE.saveToGallery(requireContext(), file, "pome")) {
                        throw AsyncTask.newException("下载失败");
                    }
                    // Tracked only after the gallery write succeeded.
                    AppAnalytics.INSTANCE.trackShareInbox(6);
                    return  true;
                } catch (Throwable e) {
                    // T is inferred as RuntimeException at this call, so the compiler accepts the
                    // rethrow without a throws clause, while at run time the original throwable,
                    // checked or not, propagates.
                    throw sneakyThrow(e);
                }
            }

            // 不包装，原样抛出受检异常
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }.execute(new AsyncTask.AsyncCallback() {
            @Override
            public void onSuccess(Object result) {
                Boolean success = (Boolean) result;
                // false, from the missing-image case, shows nothing but still dismisses below.
                if (success) {
                    ToastUtil.show(requireContext(),"保存成功");
                }
                dismissSelf();
            }

            @Override
            public void onError(Throwable e, String message) {
                ToastUtil.show(requireContext(),message);
            }
        });
    }

    public final void shareImage(int channel) {
        new AsyncTask(){
            @Override
            public Boolean doInBackground() {
                Drawable drawable = imageView.getDrawable();
                if (drawable == null) {
                    return false;
                }
                // Each share call writes the bitmap through saveBitmap again before taking its
                // path.
                File file = QuestionShareFile.FACTORY.saveBitmap(((BitmapDrawable) drawable).getBitmap());
                String imagePath = file.getAbsolutePath();
                // onSuccess dismisses whatever this returns, so a false result from ShareHelper
                // closes the dialog the same way a true one does.
                return ShareHelper.getInstance().shareContent(channel, imagePath);
            }
        }.execute(new AsyncTask.AsyncCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissSelf();
            }

            @Override
            public void onError(Throwable e, String message) {
                ToastUtil.show(requireContext(),message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isDoubleClick(v)) return;
        // qq, qzone, weibo_share and wechat use the same channel codes as MailboxShareDialog;
        // wechat_timeline uses 4.
        switch (v.getId()) {
            case R.id.image_save:
                saveImage();
                break;
            case R.id.qq:
                shareImage(1);
                break;
            case R.id.qzone:
                shareImage(2);
                break;
            case R.id.weibo_share:
                shareImage(5);
                break;
            case R.id.wechat:
                shareImage(3);
                break;
            case R.id.wechat_timeline:
                shareImage(4);
                break;
            default:
                dismissSelf();
                break;
        }
    }
    /**
     * Also called by both task callbacks, so every finished save or share ends here.
     */
    private void dismissSelf(){
        this.dismissAllowingStateLoss();
    }
}
