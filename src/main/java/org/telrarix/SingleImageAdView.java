/*
 * Native ad made of one cover image; the whole container reports clicks. The cover is loaded with
 * Glide from the ad's cover URL in a task posted after construction.
 */
package org.telrarix;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.example.sdk.R;

import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * 单一图片广告视图
 */
public class SingleImageAdView extends RelativeLayout {


    private void loadCover(Context context, AdInfoDTO adInfo) {
        ImageView coverImage = findViewById(R.id.single_image_ad_image);
        // 加载封面图片
        String coverUrl = AdInfoUtils.getCoverUrl(adInfo);
        Glide.with(context).load(coverUrl).into(coverImage);
    }

    public SingleImageAdView(Context context, SuperAdListener listener, AdInfoDTO adInfo) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_native_single_image, this, true);

        RelativeLayout singleImageContainer = findViewById(R.id.single_image_ad_container);
        singleImageContainer.setOnClickListener(v -> listener.clicks());

        // Posted so the Glide load starts only after the constructor has finished inflating.
        this.post(() -> loadCover(context, adInfo));
    }
}
