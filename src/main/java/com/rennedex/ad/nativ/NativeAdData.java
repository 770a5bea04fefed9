package com.rennedex.ad.nativ;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennedex.core.ad.recycler.FeedAd;
import com.rennedex.core.ad.recycler.RecylcerAdInteractionListener;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.service.logrecord.util.TouchAdListener;
import com.rennedex.core.view.TouchAdContainer;
import com.rennedex.platform.ad_adapter.recycler.CacheMediaPlayerHelper;
import com.rennedex.platform.ad_adapter.recycler.RecyclerAdClickHandler;
import com.rennedex.platform.ad_adapter.recycler.RecyclerNativeAdWrapper;

/**
 * 自有模板信息流广告：广告图与标题、关闭按钮；挂上窗口即曝光，点击与关闭交给模板回调
 */
public class NativeAdData extends FeedAd<InteractionListener> implements BaseNativeAdData {
    private final NativeAdSlot slot;
    private final CacheMediaPlayerHelper callback;
    private final TouchAdContainer expressView;
    private boolean exposed;
    public String[] imageUrls;

    /** The own reward or paster ad's data, shown by its media view. */
    public NativeAdData(NativeAd ad) {
        this.slot = ad;
        this.callback = null;
        this.expressView = null;
    }

    public static void setVideoMute(NativeAdData data, boolean mute) {
        if (mute && data.mediaView instanceof NormalMediaView) {
            ((NormalMediaView) data.mediaView).mute();
        }
    }

    @Override
    public void release() {
        if (mediaView instanceof NormalMediaView) {
            ((NormalMediaView) mediaView).release();
        }
    }

    public NativeAdData(Context context, RecyclerNativeAdWrapper wrapper, NativeAdSlot slot, Bitmap image, CacheMediaPlayerHelper callback) {
        setPlatformLoader(wrapper);
        this.slot = slot;
        this.callback = callback;
        title = slot.getTitle();
        imgUrls = slot.getImageUrls();
        width = slot.getWidth();
        height = slot.getHeight();
        adPatternType = slot.getAdPatternType();
        expressView = new TouchAdContainer(context);
        expressView.setOnWindownEventListener(new TouchAdListener(wrapper));
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(image);
        content.addView(imageView, new LinearLayout.LayoutParams(-1, -2));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        content.addView(titleView);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RecyclerAdClickHandler(NativeAdData.this, clickListener).performClick();
            }
        });
        expressView.addView(content, new FrameLayout.LayoutParams(-1, -2));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#80000000"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) expressView.getParent()).removeView(expressView);
                }
                if (getExpressAdInteractionListener() != null) {
                    getExpressAdInteractionListener().onAdClosed();
                }
            }
        });
        expressView.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    private final RecylcerAdInteractionListener clickListener = new RecylcerAdInteractionListener() {
        @Override
        public void onAdClicked() {
            if (getExpressAdInteractionListener() != null) {
                getExpressAdInteractionListener().onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdExposure() {
        }

        @Override
        public void onAdRenderFailed() {
        }
    };

    public NativeAdSlot getAdSlot() {
        return slot;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getExpressView() {
        return expressView;
    }

    @Override
    public View getAdView() {
        return expressView;
    }

    @Override
    public void render(Activity activity) {
        super.render(activity);
        if (getExpressAdInteractionListener() != null) {
            getExpressAdInteractionListener().onRenderSuccess();
        }
    }

    private void onExposure() {
        if (exposed) {
            return;
        }
        exposed = true;
        if (getExpressAdInteractionListener() != null) {
            getExpressAdInteractionListener().onAdExposure();
        }
        callback.onExposure();
    }
}
