/*
 * Reads small settings from a slot config and from the JSON "ext" string of the first item in an
 * ad response, and patches in a cover image for video ads that lack one. Each parser falls back to
 * a fixed default when the response has no items, the ext string is empty, or parsing throws, so
 * callers never see an exception.
 */
package com.selvavio.deeplink;

import android.text.TextUtils;

import com.selvavio.adrequest.AdResponse;
import com.selvavio.core.bean.ConfigBean;
import com.selvavio.core.logging.Timber;
import com.selvavio.impl.AdUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdConfigUtils {

    /**
     * Any unparseable input, null included, yields 0f because the exception is swallowed; for
     * example "2.5" gives 2.5f and "abc" gives 0f.
     */
    public static float parseFloat(String val) {
        try {
            return Float.valueOf(val);
        } catch (Exception e) {
        }
        return 0f;
    }

    /**
     * A null config counts as not DRCR, so the result is true.
     */
    public static boolean isNotDrcrSlot(ConfigBean.SlotConfigBean slotConfig) {
        if (slotConfig == null) {
            return true;
        }
        return !slotConfig.isDrcr();
    }

    /**
     * Returns "" when there are no items, ext is empty, or ext is not valid JSON; optString also
     * gives "" when the key is absent.
     */
    public static String getDspType(AdResponse bidding) {
        if (AdUtils.hasAdItems(bidding) && !TextUtils.isEmpty(bidding.items.get(0).ext)) {
            try {
                return new JSONObject(bidding.items.get(0).ext).optString("dsp_type");
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return "";
    }

    /**
     * Inverts the "nc" flag: an ext of {"nc":true} gives false, while a missing key or any failure
     * gives true.
     */
    public static boolean isNcAllowed(AdResponse response) {
        if (AdUtils.hasAdItems(response) && !TextUtils.isEmpty(response.items.get(0).ext)) {
            try {
                JSONObject obj = new JSONObject(response.items.get(0).ext);
                return !obj.optBoolean("nc", false);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return true;
    }

    /**
     * Acts only when the first item has no image URL but does have a video URL; it then replaces
     * the image list with a single fixed 547x1026 cover. A null anywhere along the chain is caught
     * and logged.
     */
    public static void fillDefaultCover(AdResponse response) {
        try {
            if (!AdUtils.hasImageMaterial(response) ||
                    TextUtils.isEmpty(response.items.get(0).creative.material.images.get(0).url)) {
                if (AdUtils.isVideoAd(response) && !TextUtils.isEmpty(response.items.get(0).creative.material.videos.get(0).url)) {
                    ArrayList<AdResponse.AdItem.Creative.AdMaterial.AdImageInfo> images = new ArrayList<>();
                    AdResponse.AdItem.Creative.AdMaterial.AdImageInfo image = new AdResponse.AdItem.Creative.AdMaterial.AdImageInfo();
                    image.url = "https://mat.sample-host.example/static/image/default-video-cover.png";
                    image.width = 547;
                    image.height = 1026;
                    images.add(image);
                    response.items.get(0).creative.material.images = images;
                }
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * The defaults differ: a parsed ext without "fc" gives false, but no items, an empty ext or
     * bad JSON gives true.
     */
    public static boolean isFcEnabled(AdResponse response) {
        if (AdUtils.hasAdItems(response) && !TextUtils.isEmpty(response.items.get(0).ext)) {
            try {
                JSONObject obj = new JSONObject(response.items.get(0).ext);
                return obj.optBoolean("fc", false);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return true;
    }


}
