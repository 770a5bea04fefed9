package com.rennedex.ad.nativ;

import com.rennedex.core.ad.BaseAdSlot;

/**
 * An own native ad with its texts and media, filled by NativeAdBuilder.
 */
public class NativeAd extends NativeAdSlot {
    public String title;
    public String desc;
    public String iconUrl;
    public String videoUrl;
    private String h5Url;

    /**
     * The ad's single media url (the video of a video ad).
     */
    public void setImageUrl(String url) {
        videoUrl = url;
    }

    public String getH5Url() {
        return h5Url;
    }

    public class NativeAdBuilder extends BaseAdSlot.Builder {
        @Override
        public NativeAd build() {
            title = NativeAd.super.getTitle();
            desc = content;
            iconUrl = icon;
            return NativeAd.this;
        }

        @Override
        public NativeAdBuilder setErrorUrl(String[] errorUrl) {
            super.setErrorUrl(errorUrl);
            return this;
        }
    }
}
