/*
 * Turns a configuration JSON object into an AdStrategyData in one static pass. Each list is built
 * only when its array is present and has at least one element, so a missing or empty array leaves
 * that field null rather than an empty list. Scalar fields take optLong, optInt or optString
 * values, with defaults where the code gives them.
 */
package com.quaralix.sdk;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Ad config JSON parser. */
public final class AdConfigParser {

    public static AdStrategyData parseConfig(JSONObject json) {
        // A null input yields null; any non-null object yields a populated result, even with every
        // key missing.
        if (json == null) return null;
        AdStrategyData data = new AdStrategyData();
        // The "ts" key fills expireTime and "timestamp" fills loadTime; both default to 0.
        data.expireTime = json.optLong("ts", 0L);
        data.loadTime = json.optLong("timestamp", 0L);

        // Parse account list
        JSONArray accountArr = json.optJSONArray("accoutList");
        // The list is read from the key "accoutList", spelled exactly this way in the code.
        ArrayList<AdRecord> accountList = null;
        if (accountArr != null && accountArr.length() >= 1) {
            accountList = new ArrayList<>();
            for (int i = 0; i < accountArr.length(); i++) {
                JSONObject item = accountArr.optJSONObject(i);
                AdRecord rec = null;
                if (item != null) {
                    rec = new AdRecord();
                    item.optLong("pai");
                    rec.timestamp = item.optLong("pi");
                    item.optString("taId");
                    rec.id = item.optString("tai");
                    rec.name = item.optString("tpk");
                    rec.url = item.optString("tps");
                }
                // Non-object array entries give a null record and are skipped, so the list can be
                // shorter than the array.
                if (rec != null) {
                    accountList.add(rec);
                }
            }
        }
        data.adList = accountList;

        json.optInt("track");

        // Parse package list
        JSONArray packageArr = json.optJSONArray("packageList");
        ArrayList<String> packages = null;
        if (packageArr != null && packageArr.length() >= 1) {
            packages = new ArrayList<>();
            for (int i = 0; i < packageArr.length(); i++) {
                packages.add(packageArr.optString(i));
            }
        }
        data.keywords = packages;

        data.adText = json.optString("wxAppId");
        // Missing keys default to 2 for "analytics" and 60 for "globalInterval".
        data.width = json.optInt("analytics", 2);
        data.height = json.optInt("globalInterval", 60);

        // Parse "trackEvents" list
        JSONArray typesArr = json.optJSONArray("trackEvents");
        ArrayList<Integer> adTypes = null;
        if (typesArr != null && typesArr.length() >= 1) {
            adTypes = new ArrayList<>();
            for (int i = 0; i < typesArr.length(); i++) {
                adTypes.add(typesArr.optInt(i));
            }
        }
        data.adTypes = adTypes;

        return data;
    }
}
