package com.selvavio.impl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.selvavio.adrequest.AdResponse;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.core.logging.Timber;
import com.selvavio.deeplink.Listener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the SDK: checks on the parts of an ad answer, resource look-ups by name (the SDK's
 * layouts and views are found in the host's resources), logging with the slot id, view geometry,
 * bitmaps and the install intent.
 */
public class AdUtils {

    // ---- ad answers

    public static AdResponse parseAdResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return AdResponse.fromJson(json);
        } catch (Exception e) {
            Timber.w(e);
            return null;
        }
    }

    public static AdResponse parseAdData(String json) {
        return parseAdResponse(json);
    }

    /** True when the answer has at least one ad item. */
    public static boolean hasItems(AdResponse response) {
        return response != null && response.items != null && !response.items.isEmpty() && response.items.get(0) != null;
    }

    public static boolean hasAds(AdResponse response) {
        return hasItems(response);
    }

    public static boolean hasSlots(AdResponse response) {
        return hasItems(response);
    }

    public static boolean hasAdItem(AdResponse response) {
        return hasItems(response);
    }

    public static boolean hasAdItems(AdResponse response) {
        return hasItems(response);
    }

    public static boolean hasAdData(AdResponse response) {
        return hasItems(response);
    }

    public static boolean hasSlotData(AdResponse response) {
        return hasItems(response);
    }

    public static boolean hasPrice(AdResponse response) {
        return hasItems(response);
    }

    public static boolean hasBidPrice(AdResponse response) {
        return hasItems(response);
    }

    public static boolean hasBidData(AdResponse response) {
        return hasTrackInfo(response);
    }

    public static boolean isBidValid(AdResponse response) {
        return hasItems(response);
    }

    public static boolean isValidAd(AdResponse response) {
        return hasItems(response);
    }

    public static boolean hasValidAdData(AdResponse response) {
        return hasItems(response) && response.code == 0;
    }

    public static boolean isResponseValid(AdResponse response) {
        return hasTrackInfo(response);
    }

    public static boolean hasTrackInfo(AdResponse response) {
        return hasItems(response) && response.items.get(0).tracking != null;
    }

    public static boolean hasTrackingInfo(AdResponse response) {
        return hasTrackInfo(response);
    }

    public static boolean isTrackable(AdResponse response) {
        return hasTrackInfo(response);
    }

    public static boolean hasAppInfo(AdResponse response) {
        return hasItems(response) && response.items.get(0).appInfo != null;
    }

    public static boolean hasVideoConfig(AdResponse response) {
        return hasItems(response) && response.items.get(0).videoConfig != null;
    }

    public static boolean hasInteractionConfig(AdResponse response) {
        return hasVideoConfig(response);
    }

    public static boolean hasCacheConfig(AdResponse response) {
        return hasItems(response) && response.items.get(0).cacheConfig != null;
    }

    public static boolean hasCacheSetting(AdResponse response) {
        return hasCacheConfig(response);
    }

    public static boolean isTimedCache(AdResponse response) {
        return hasCacheConfig(response);
    }

    public static boolean hasLandingInfo(AdResponse response) {
        return hasItems(response) && response.items.get(0).creative != null;
    }

    /** True when the first item's creative has its material. */
    public static boolean isAdmDataValid(AdResponse response) {
        return hasLandingInfo(response) && response.items.get(0).creative.material != null;
    }

    public static boolean hasAdSource(AdResponse response) {
        return isAdmDataValid(response) && response.items.get(0).creative.material.title != null;
    }

    public static boolean hasImage(AdResponse response) {
        return isAdmDataValid(response) && isNotEmpty(response.items.get(0).creative.material.images);
    }

    public static boolean hasImageMaterial(AdResponse response) {
        return hasImage(response);
    }

    public static boolean hasCoverImage(AdResponse response) {
        return hasImage(response);
    }

    public static boolean hasVideo(AdResponse response) {
        return isAdmDataValid(response) && isNotEmpty(response.items.get(0).creative.material.videos);
    }

    public static boolean hasVideoMaterial(AdResponse response) {
        return hasVideo(response);
    }

    public static boolean hasTextList(AdResponse response) {
        return hasVideo(response);
    }

    public static boolean isVideoAd(AdResponse response) {
        return hasVideo(response);
    }

    public static boolean hasVideoUrl(AdResponse response) {
        return hasVideo(response) && !TextUtils.isEmpty(response.items.get(0).creative.material.videos.get(0).url);
    }

    // ---- tracking links

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean hasTrackUrls(List<String> urls) {
        return isNotEmpty(urls);
    }

    public static boolean hasText(List<String> urls) {
        return isNotEmpty(urls);
    }

    public static boolean isValidTrack(List<String> urls) {
        return isNotEmpty(urls);
    }

    public static boolean isValidTrackUrl(List<String> urls) {
        return isNotEmpty(urls);
    }

    public static boolean isTrackEnabled(List<String> urls) {
        return isNotEmpty(urls);
    }

    public static boolean isEventIdValid(List<String> urls) {
        return isNotEmpty(urls);
    }

    // ---- resources of the SDK, looked up by name

    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getIdRes(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getLayoutRes(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getStringResId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleRes(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    /** Path of an asset file inside the SDK's asset folder. */
    public static String resolveAssetPath(String folder, String filename) {
        return folder + "/" + filename;
    }

    // ---- logging with the slot id

    public static boolean getAppContext() {
        return true;
    }

    public static boolean logTag(long slotId) {
        return true;
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void log(long slotId, String message) {
        Timber.d("slotId:" + slotId + " " + message);
    }

    public static void logDebug(String message) {
        Timber.d(message);
    }

    public static void logDebug(long slotId, String message, Object... args) {
        Timber.d("slotId:" + slotId + " " + message, args);
    }

    public static void logInfo(long slotId, String message) {
        Timber.i("slotId:" + slotId + " " + message);
    }

    public static void logWarn(long slotId, String message) {
        Timber.w("slotId:" + slotId + " " + message);
    }

    public static void logD(long slotId, String message, Object... args) {
        Timber.d("slotId:" + slotId + " " + message, args);
    }

    public static void logI(long slotId, String message, Object... args) {
        Timber.i("slotId:" + slotId + " " + message, args);
    }

    public static void logW(long slotId, String message, Object... args) {
        Timber.w("slotId:" + slotId + " " + message, args);
    }

    public static void logTagged(long slotId, String message, Object... args) {
        Timber.i("slotId:" + slotId + " " + message, args);
    }

    public static void logError(Throwable t) {
        Timber.e(t);
    }

    public static void logError(long slotId, String message) {
        Timber.e("slotId:" + slotId + " " + message);
    }

    public static void logError(long slotId, Throwable t, String message) {
        Timber.e(t, "slotId:" + slotId + " " + message);
    }

    public static void handleException(Throwable t) {
        Timber.e(t);
    }

    public static void reportError(Throwable t) {
        Timber.e(t);
    }

    public static void logAdError(StarsAdError error, String message) {
        Timber.e(error, message);
    }

    // ---- views

    public static Activity getActivity(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isSameActivity(Activity a, Activity b) {
        return a != null && a == b;
    }

    /** A child that is shown and has a size can be the ad's largest visible view. */
    public static boolean isEligibleView(View view) {
        return view != null && view.getVisibility() == View.VISIBLE && view.getWidth() > 0 && view.getHeight() > 0;
    }

    public static void reportVisibleView(ViewGroup parent, View view, String slotId, int position, Listener listener) {
        Bundle bounds = getViewBounds(view);
        Timber.d("slotId:" + slotId + " position:" + position + " largest visible view " + bounds);
    }

    /** The view's place on screen and size, under LEFT, TOP, WIDTH and HEIGHT. */
    public static Bundle getViewBounds(View view) {
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        bundle.putInt("LEFT", location[0]);
        bundle.putInt("TOP", location[1]);
        bundle.putInt("WIDTH", view.getWidth());
        bundle.putInt("HEIGHT", view.getHeight());
        return bundle;
    }

    /** Offset of the centre of the from-bounds to the centre of the to-bounds along LEFT or TOP. */
    public static float getOffset(Bundle from, Bundle to, String key) {
        String size = "LEFT".equals(key) ? "WIDTH" : "HEIGHT";
        return (from.getInt(key) + from.getInt(size) / 2f) - (to.getInt(key) + to.getInt(size) / 2f);
    }

    // ---- bitmaps

    /** A box blur of the given radius on a scaled-down copy; recycles the source when asked. */
    public static Bitmap blurBitmap(Bitmap source, int radius, boolean recycle) {
        if (source == null) {
            return null;
        }
        int width = Math.max(1, source.getWidth() / 4);
        int height = Math.max(1, source.getHeight() / 4);
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(1, radius / 4);
        int[] pixels = new int[width * height];
        int[] out = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int a = 0, red = 0, g = 0, b = 0, n = 0;
                    for (int k = -r; k <= r; k++) {
                        int px = pass == 0 ? Math.min(width - 1, Math.max(0, x + k)) : x;
                        int py = pass == 0 ? y : Math.min(height - 1, Math.max(0, y + k));
                        int c = pixels[py * width + px];
                        a += c >>> 24;
                        red += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                    out[y * width + x] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            System.arraycopy(out, 0, pixels, 0, pixels.length);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (recycle && bitmap != source) {
            source.recycle();
        }
        return bitmap;
    }

    public static Bitmap processBitmap(Bitmap source, int radius, boolean recycle) {
        return blurBitmap(source, radius, recycle);
    }

    // ---- install and feedback

    public static Intent getInstallIntent(File apk, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent buildInstallIntent(File apk, Context context) {
        return getInstallIntent(apk, context);
    }

    /** AES/CBC of the text with the given 16-byte key and iv, as Base64. */
    public static String encryptPayload(String text, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Timber.w(e);
            return "";
        }
    }
}
