/*
 * Builds the JSON body of an ad feedback report from a feedback type, an ad item and an extension
 * string. The constructor fills adFields with the ad's id and creative, and fills deviceFields
 * with one device identifier plus its id_type code. toJson later turns these into {type, ad,
 * device, ext}, using creativeToJson for the creative. Both swallow exceptions, so bad input gives
 * a partly filled request or the string "{}" rather than an error.
 */
package com.selvavio.adrequest;

import android.text.TextUtils;

import com.selvavio.core.logging.Timber;
import com.selvavio.core.util.DeviceInfoImpl;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackRequest {
    /**
     * Keys "id" and "creative". The map stays empty when the item is null or when parsing the type
     * failed.
     */
    public final HashMap<String, Object> adFields = new HashMap<>();
    public final HashMap<String, Object> deviceFields = new HashMap<>();
    public int type;
    public String ext;

    /**
     * org.json drops a key whose value is null, so a missing ad id or a null ext is simply absent.
     * A missing creative is written as an explicit JSON null. Any exception during building
     * returns "{}".
     */
    public String toJson() {
        try {
            JSONObject object = new JSONObject();
            {
                object.put("type", type);
                {
                    JSONObject adObject = new JSONObject();
                    adObject.put("id", adFields.get("id"));
                    Object object1 = adFields.get("creative");
                    if (object1 instanceof AdResponse.AdItem.Creative) {
                        JSONObject creativeObject = creativeToJson((AdResponse.AdItem.Creative) object1);
                        adObject.put("creative", creativeObject);
                    } else {
                        adObject.put("creative", JSONObject.NULL);
                    }
                    object.put("ad", adObject);
                }
                {
                    object.put("device", new JSONObject(deviceFields));
                }
                object.put("ext", ext);
            }
            return object.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /**
     * Returns null for a null creative. adm is omitted when material is null, and inside it title,
     * desc, imgs and videos are each written only when present. For example, a creative whose
     * material has only a title yields adm {template_type, title {text}}.
     */
    public final JSONObject creativeToJson(AdResponse.AdItem.Creative creative) throws JSONException {
        if (creative == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        {
            object.put("land", creative.landUrl);
            object.put("deeplink", creative.deeplink);
            AdResponse.AdItem.Creative.AdMaterial material = creative.material;
            if (material != null) {
                JSONObject materialObject = new JSONObject();
                materialObject.put("template_type", material.templateType);
                if (material.title != null) {
                    JSONObject titleObject = new JSONObject();
                    titleObject.put("text", material.title.text);
                    materialObject.put("title", titleObject);
                }

                if (material.desc != null) {
                    JSONObject descObject = new JSONObject();
                    descObject.put("text", material.desc.text);
                    materialObject.put("desc", descObject);
                }

                if (material.images != null) {
                    JSONArray imageArray = new JSONArray();
                    for (AdResponse.AdItem.Creative.AdMaterial.AdImageInfo img : material.images) {
                        JSONObject imageObject = new JSONObject();
                        imageObject.put("url", img.url);
                        imageObject.put("width", img.width);
                        imageObject.put("height", img.height);
                        imageArray.put(imageObject);
                    }
                    materialObject.put("imgs", imageArray);
                }

                if (material.videos != null) {
                    JSONArray videoArray = new JSONArray();
                    for (AdResponse.AdItem.Creative.AdMaterial.AdTextList video : material.videos) {
                        JSONObject videoObject = new JSONObject();
                        videoObject.put("url", video.url);
                        videoObject.put("width", video.width);
                        videoObject.put("height", video.height);
                        videoObject.put("duration", video.duration);
                        videoArray.put(videoObject);
                    }
                    materialObject.put("videos", videoArray);
                }

                object.put("adm", materialObject);
            }

            return object;
        }
    }

    /**
     * value must be a decimal integer string. Otherwise parseInt throws, the exception is logged
     * as a warning and every later step is skipped, leaving type 0, empty maps and a null ext.
     */
    public FeedbackRequest(String value, AdResponse.AdItem item, String ext) {
        try {
            this.type = Integer.parseInt(value);
            if (item != null) {
                adFields.put("id", item.getId());
                adFields.put("creative", item.getCreative());
            }
            String m0r = DeviceInfoImpl.getInstance().getM0r();
            String m1r = DeviceInfoImpl.getInstance().getM1r();
            String m2r = DeviceInfoImpl.getInstance().getM2r();
            // The id is chosen by priority: m2r gives id_type 3, then m0r gives 1, then m1r gives
            // 2, and m1r is used even if it is empty. For example, an empty m2r with m0r "abc"
            // gives id "abc" and id_type 1.
            int idType;
            if (!TextUtils.isEmpty(m2r)) {
                deviceFields.put("id", m2r);
                idType = 3;
            } else if (!TextUtils.isEmpty(m0r)) {
                deviceFields.put("id", m0r);
                idType = 1;
            } else {
                deviceFields.put("id", m1r);
                idType = 2;
            }
            deviceFields.put("id_type", idType);
            this.ext = ext;
        } catch (Exception e) {
            Timber.w(e);
        }
    }
}
