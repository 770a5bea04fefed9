/*
 * Shows a blurred copy of a media view's video thumbnail in an image view. safeRun fetches the
 * thumbnail on the calling thread. When one exists, it posts work to the UI thread that passes it
 * with 25 to BlurUtil.blur and sets the result on the image view. Errors on either thread are
 * caught and printed, so a failed blur leaves the image view unchanged.
 */
package com.rennedex.ad;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.rennedex.ad.nativ.NormalMediaView;
import com.rennedex.core.safe.SafeRunnable;
import com.rennedex.core.utils.BlurUtil;
import com.rennedex.core.utils.SdkHandler;

public class VideoThumbBlurTask extends SafeRunnable {
    public final AdController host;
    public final NormalMediaView mediaView;
    public final ImageView imageView;

    public VideoThumbBlurTask(AdController host, NormalMediaView mediaView, ImageView imageView) {
        this.host = host;
        this.mediaView = mediaView;
        this.imageView = imageView;
    }

    @Override
    public void safeRun() {
        try {
            final Bitmap videoThumb = mediaView.getVideoThumb();
            // A null thumbnail ends the task without posting anything to the UI thread.
            if (videoThumb != null) {
                SdkHandler.getInstance().runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        try {
                            if (videoThumb != null) {
                                host.context.getApplicationContext();
                                Bitmap bitmap = BlurUtil.blur(videoThumb, 25);
                                imageView.setImageBitmap(bitmap);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
