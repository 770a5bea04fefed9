package org.telrarix;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * 原生广告视图 上图下文 (style A): the cover above the title and description.
 */
public class DefaultNativeAdView extends RelativeLayout {

    public DefaultNativeAdView(Context context, SuperAdListener listener, AdInfoDTO adInfo) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setOnClickListener(v -> listener.clicks());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setBackgroundColor(0xFFBDBDBD);
        container.addView(cover, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (180 * density)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(AdInfoUtils.appName(adInfo));
        title.setTextColor(0xFF212121);
        TextView description = new TextView(context);
        description.setText(AdInfoUtils.getAdTitle(adInfo));
        description.setTextColor(0xFF616161);
        texts.addView(title);
        texts.addView(description);
        container.addView(texts);

        this.post(() -> Glide.with(context).load(AdInfoUtils.getCoverUrl(adInfo)).into(cover));
    }
}
