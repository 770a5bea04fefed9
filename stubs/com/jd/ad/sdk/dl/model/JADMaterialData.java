/*
 * Stand-in for the JD JADYun ad SDK (com.jd.ad.sdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads and renders one plain placeholder ad (a solid view) once
 * the SDK is started, and reports the callbacks that the code listens for. Only the members the
 * code calls.
 */
package com.jd.ad.sdk.dl.model;

import java.util.ArrayList;
import java.util.List;

/** What the placeholder ad shows: its title and one image of its own. */
public class JADMaterialData {
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        urls.add("");
        return urls;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDescription() {
        return "";
    }
}
