/*
 * Part of the stand-in for the app's API server (PomeApiServer): the update check the app makes through
 * AppHttp.checkNewVersion (GET version/v1/update). It answers the release last published with publish(),
 * in NewVersionDto's shape; with none published it refuses with 5020, the code the app reads as
 * "already the newest version".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class VersionApi implements PomeApiServer.Part {

    private JsonObject latest;

    /** Publishes a release: what the update check answers from now on. forceStatus 1 is a forced upgrade. */
    public synchronized void publish(String appVersion, int versionCode, String downloadUrl, int forceStatus, String... notes) {
        JsonArray lines = new JsonArray();
        for (String note : notes) lines.add(note);
        latest = new JsonObject();
        latest.addProperty("appVersion", appVersion);
        latest.addProperty("versionCode", versionCode);
        latest.addProperty("downloadUrl", downloadUrl);
        latest.addProperty("note", lines.toString());
        latest.addProperty("forceStatus", forceStatus);
        latest.addProperty("updateTime", System.currentTimeMillis());
    }

    @Override
    public synchronized JsonElement answer(PomeApiServer.Request request) {
        if (!request.route().equals("GET /version/v1/update")) {
            return null;
        }
        if (latest == null) {
            throw PomeApiServer.refuse(5020, "暂无新版本");
        }
        return latest;
    }
}
