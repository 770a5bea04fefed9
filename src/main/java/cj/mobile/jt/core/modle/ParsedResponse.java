package cj.mobile.jt.core.modle;

import org.json.JSONArray;
import org.json.JSONObject;

/** An answer of the jt server: {"code", "message", "data": {"requestId", "adGroups": [...]}}. */
public final class ParsedResponse {
    public int code;
    public String message;
    public ResponseBody body;

    public static ParsedResponse fromJson(JSONObject root) {
        ParsedResponse response = new ParsedResponse();
        response.code = root.optInt("code");
        response.message = root.optString("message");
        JSONObject data = root.optJSONObject("data");
        if (data != null) {
            ResponseBody body = new ResponseBody();
            body.requestId = data.optString("requestId");
            JSONArray groups = data.optJSONArray("adGroups");
            for (int i = 0; groups != null && i < groups.length(); i++) {
                JSONObject group = groups.optJSONObject(i);
                if (group != null) {
                    body.adGroups.add(AdGroup.fromJson(group));
                }
            }
            response.body = body;
        }
        return response;
    }
}
