/*
 * Static helpers that read fields of an AdProxyImpl's adData without throwing on a missing proxy,
 * adData or nested style, product or label object, each falling back to a fixed default, plus JSON
 * array converters and a media player factory. BaseAd relies on getStyleType, getAssetValue and
 * getImageUrl to decide what to prepare, and on createMediaPlayer to build a video player whose
 * URL MediaResolver may rewrite.
 */
package com.quaralix.sdk;

import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.video.YoMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public final class AdUtils {
    /**
     * Returns null, not an empty list, for a null or zero-length array; entries optInt can't read
     * as numbers become 0, so [1, "x"] gives [1, 0].
     */
    public static List<Integer> parseIntList(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() >= 1) {
            ArrayList<Integer> result = new ArrayList<>();

            for(int i = 0; i < jsonArray.length(); ++i) {
                int value = jsonArray.optInt(i);
                result.add(value);
            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * Same null-for-empty rule as parseIntList, with each entry read through optString.
     */
    public static List<String> parseStringList(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() >= 1) {
            ArrayList<String> result = new ArrayList<>();

            for(int i = 0; i < jsonArray.length(); ++i) {
                String value = jsonArray.optString(i);
                result.add(value);
            }

            return result;
        } else {
            return null;
        }
    }

    public static int getCodeValue(AdProxyImpl proxyImpl) {
        int code = 0;
        if (proxyImpl != null && proxyImpl.adData != null) {
            code = proxyImpl.adData.adCount;
        }
        return code;
    }

    /**
     * Reads adStyle.styleType only when getSourceType is 2; any other source type, missing adData
     * or null adStyle gives 0.
     */
    public static int getStyleType(AdProxyImpl proxyImpl) {
        int styleType = 0;
        if (getSourceType(proxyImpl) == 2 && proxyImpl != null && proxyImpl.adData != null) {
            styleType = proxyImpl.adData.adStyle == null ? 0 : proxyImpl.adData.adStyle.styleType;
        }

        return styleType;
    }

    /**
     * The passed default survives only when proxy or adData is null; otherwise adData.adType is
     * returned.
     */
    public static int getIntOrDefault(AdProxyImpl proxyImpl, int defaultValue) {
        if (proxyImpl != null && proxyImpl.adData != null) {
            defaultValue = proxyImpl.adData.adType;
        }

        return defaultValue;
    }

    /**
     * An empty URL goes straight to the player. Otherwise MediaResolver supplies the URL to play
     * and receives the status callback; if that throws, the player gets the raw URL and the
     * callback is not handed on here.
     */
    public static YoMediaPlayer createMediaPlayer(String videoUrl, SuccessCallback<Integer> videoStatusChangeCallback) {
        if (TextUtils.isEmpty(videoUrl)) {
            return new YoMediaPlayer(videoUrl);
        } else {
            try {
                MediaResolver resolver = MediaResolver.InstanceHolder.instance;
                AtomicBoolean config = SdkInitializer2.configApplied;
                String playVideoUrl = resolver.getProxyUrl(ContextUtil.getContext(), videoUrl, videoStatusChangeCallback);
                return new YoMediaPlayer(playVideoUrl);
            } catch (Throwable t) {
                return new YoMediaPlayer(videoUrl);
            }

        }
    }

    public static boolean hasListener(InteractionListenerProxy2 adListenerProxyImpl) {
        return adListenerProxyImpl != null && adListenerProxyImpl.delegate != null;
    }

    /**
     * Returns adData.cacheExpireTime, or 1 when proxy or adData is null; getStyleType compares
     * this result with 2.
     */
    public static int getSourceType(AdProxyImpl proxyImpl) {
        int defaultSource = 1;
        if (proxyImpl != null && proxyImpl.adData != null) {
            defaultSource = proxyImpl.adData.cacheExpireTime;
        }

        return defaultSource;
    }

    /**
     * Prefers adStyle.imageUrl, then the first entry of adStyle.imageUrls, else null.
     */
    public static String getImageUrl(AdProxyImpl proxyImpl) {
        if (proxyImpl != null && proxyImpl.adData != null && proxyImpl.adData.adStyle != null) {
            String src = proxyImpl.adData.adStyle.imageUrl;
            if (!TextUtils.isEmpty(src)) {
                return src;
            }

            List<String> imageUrls = proxyImpl.adData.adStyle.imageUrls;
            if (imageUrls != null && !imageUrls.isEmpty()) {
                return imageUrls.get(0);
            }
        }

        return null;
    }

    /**
     * productInfo.title wins; adStyle.title is used only when that is null or empty, and the
     * result may still be either.
     */
    public static String getTitle(AdProxyImpl proxyImpl) {
        String src = null;
        if (proxyImpl != null && proxyImpl.adData != null) {
            if (proxyImpl.adData.productInfo != null) {
                src = proxyImpl.adData.productInfo.title;
            }
            if (TextUtils.isEmpty(src) && proxyImpl.adData.adStyle != null) {
                src = proxyImpl.adData.adStyle.title;
            }
        }

        return src;
    }

    public static String getDescription(AdProxyImpl proxyImpl) {
        String src = null;
        if (proxyImpl != null && proxyImpl.adData != null) {
            src = proxyImpl.adData.productInfo == null ? null : proxyImpl.adData.productInfo.description;
        }

        return src;
    }

    public static ConfigHolder getTarget(AdProxyImpl proxyImpl) {
        ConfigHolder target = null;
        if (proxyImpl != null && proxyImpl.adData != null) {
            target = proxyImpl.adData.configHolder;
        }
        return target;
    }

    /**
     * BaseAd treats this label as the video source when mediaType is 2; null when any link of the
     * chain is missing.
     */
    public static String getAssetValue(AdProxyImpl proxyImpl) {
        String assetValue = null;
        if (proxyImpl != null && proxyImpl.adData != null && proxyImpl.adData.adStyle != null
                && proxyImpl.adData.adStyle.label != null) {
            assetValue = proxyImpl.adData.adStyle.label.label;
        }
        return assetValue;
    }
}
