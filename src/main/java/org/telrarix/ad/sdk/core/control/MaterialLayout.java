/*
 * Inflates control_material, which holds an image view and a video view, and shows an ad's
 * material in one of them. bind stores the ad, container and listener, then reads the feature
 * type. Type 1 loads the material URL into the video view through VideoViewUtils and hides the
 * image; type 2 loads it into the image view through ImageViewUtils and hides the video. Any other
 * type loads nothing and leaves both views as inflated.
 */
package org.telrarix.ad.sdk.core.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.example.sdk.R;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.ImageViewUtils;
import org.telrarix.ad.sdk.utils.VideoViewUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * 素材类
 */
public class MaterialLayout extends RelativeLayout {

    public Context context;

    public AdInfoDTO adInfo;
    public ImageView imageView;
    public VideoView videoView;
    public RelativeLayout container;
    public SuperAdListener adListener;

    /**
     * 绑定
     */
    public void bind(SuperAdListener adListener, AdInfoDTO adInfo, RelativeLayout container, MaterialCallback callback) {

        // Stored before loading because loadVideo and loadImage read adInfo, container and
        // adListener from these fields, not from parameters.
        this.adInfo = adInfo;
        this.container = container;
        this.adListener = adListener;

        //1、先检查物料类型
        //Video 视频
        if (Integer.valueOf(1).equals(AdInfoUtils.getFeatureType(this.adInfo))){
            loadVideo(callback);
            videoView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
        //Image 图片
        if (Integer.valueOf(2).equals(AdInfoUtils.getFeatureType(this.adInfo))){
            loadImage(callback);
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        }

    }

    /**
     * 加载视频
     */
    public final void loadVideo(MaterialCallback callback) {
        VideoViewUtils.videoFullGlide(context, adListener, container, videoView, AdInfoUtils.getMaterialUrl(adInfo), callback);
    }

    /**
     * 加载图片
     */
    public final void loadImage(MaterialCallback callback) {
        ImageViewUtils.imageFullGlide(context, container, imageView, AdInfoUtils.getMaterialUrl(adInfo), callback);
    }


    public MaterialLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.control_material, this, true);
        //图片
        imageView = (ImageView) findViewById(R.id.control_ad_image);
        videoView = (VideoView) findViewById(R.id.control_ad_video);
    }
}
