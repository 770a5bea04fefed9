/*
 * Shows a splash ad from a local file in one full-size GifImageView2. GIF files play as
 * animations, and the other listed image formats are decoded into a still bitmap. isPlayable picks
 * the path by file extension, sizes the view from the image's dimensions first, and returns false
 * for anything it cannot show. onPause and onResume stop and restart the animation along with the
 * parent's handling.
 */
package com.qualavan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.view.gif.GifImageView2;

import java.util.Arrays;
import java.util.List;

public class GifAdView extends SplashAdView {
    public final GifImageView2 gifView;

    public GifAdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams mediaLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        gifView = new GifImageView2(context);
        gifView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(gifView, mediaLayoutParams);
    }

    @Override
    public boolean isPlayable(AdgainAdUnit adUnit) {
        if (adUnit == null || adUnit.getAdSourceFilePath() == null) {
            AdgainLog.error("adUnit or splashFilePath is null");
            return false;
        }
        String filePath = adUnit.getAdSourceFilePath();

        // The extension must equal one of these entries exactly.
        List<String> imageSuffixes = Arrays.asList(
                "gif", "jpeg", "jpg", "png", "bmp", "webp", "tif");

        String suffix = FileExtensions.getExtension(filePath);
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        // Runs before either branch, so both GIFs and still images get the size computed from the
        // file's bounds.
        adjustLayoutParams(filePath);
        if ("gif".equals(suffix)) {
            gifView.setAutoPlay(true);
            gifView.setGifData(FileUtils.readFile(filePath));
            gifView.play();

            checkAndPlay(adUnit, this);
        } else if (imageSuffixes.contains(suffix)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;

            android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap != null) {
                try {
                    checkAndPlay(adUnit, this);
                    gifView.setImageBitmap(bitmap);
                    gifView.setFrameIndex(0);
                    // Stretches the width to the screen and keeps the aspect ratio: a 720x1280
                    // image on a 1080-pixel screen gets height 1080 * 1280 / 720 = 1920.
                    // Exceptions here are swallowed and the method still returns true.
                    gifView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
                    gifView.getLayoutParams().height = gifView.getLayoutParams().width * options.outHeight / options.outWidth;

                } catch (Exception e) {
                }

            } else {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (gifView != null) {
            gifView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (gifView != null) {
            gifView.play();
        }
    }

    /**
     * 根据文件路径调整 ImageView 的布局参数
     */
    public final void adjustLayoutParams(String filePath) {
        // Images wider than the height they would have at screen width get a fixed box: 1000x500
        // on a 1080 screen gives 1080x540. When the scaled height reaches the screen width, as for
        // 500x1000 (2160) or any square image, the view fills its parent instead.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 只读取图片尺寸
        BitmapFactory.decodeFile(filePath, options);

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int targetHeight = imageHeight;

        // A zero dimension skips the scaling and leaves targetHeight as the raw image height.
        if (imageWidth != 0 && imageHeight != 0) {
            targetHeight = imageHeight * screenWidth / imageWidth;
        }

        RelativeLayout.LayoutParams layoutParams = screenWidth > targetHeight ? new RelativeLayout.LayoutParams(screenWidth, targetHeight) : new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        gifView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        gifView.setLayoutParams(layoutParams);
    }
}
