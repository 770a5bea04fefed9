/*
 * Part of the stand-in for the app's API server (PomeApiServer): file uploads and error reports.
 * AppHttp.uploadFiles asks fileManager/v1/grantAuthorization {type, action, files: "a;b"} for an upload
 * link per file (UploadFileDto) and PUTs each file's bytes there; this part hands out links on this
 * server (files/<id>/<name>) and keeps what is put in memory. errorLog/v1/report (AppHttp.reportLogFile,
 * the crash reporter's log upload) is kept as sent, once the file it names was uploaded.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ReportApi implements PomeApiServer.Part {

    private final PomeApiServer server;
    /** Upload links handed out, and the bytes put to them (null until put). */
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();

    ReportApi(PomeApiServer server) {
        this.server = server;
    }

    @Override
    public synchronized JsonElement answer(PomeApiServer.Request request) {
        if (request.route().equals("POST /fileManager/v1/grantAuthorization")) {
            JsonArray hints = new JsonArray();
            for (String name : request.text("files").split(";")) {
                if (name.isEmpty()) continue;
                String link = server.url() + "files/" + UUID.randomUUID() + "/" + name;
                files.put(link, null);
                JsonObject hint = new JsonObject();
                hint.addProperty("file", name);
                hint.addProperty("url", link);
                hint.addProperty("uploadUrl", link);
                hint.add("uploadHeaders", new JsonObject());
                hints.add(hint);
            }
            return hints;
        }
        if (request.method.equals("PUT") && request.path.startsWith("/files/")) {
            String link = server.url() + request.path.substring(1);
            if (!files.containsKey(link)) throw PomeApiServer.refuse(403, "上传链接无效");
            files.put(link, request.raw);
            return JsonNull.INSTANCE;
        }
        if (request.route().equals("POST /errorLog/v1/report")) {
            if (files.get(request.text("file")) == null) throw PomeApiServer.refuse(400, "日志文件未上传");
            reports.add(request.body);
            return JsonNull.INSTANCE;
        }
        return null;
    }

    /** The error reports received, oldest first. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** The bytes put to an upload link, or null. */
    public synchronized byte[] file(String link) {
        return files.get(link);
    }
}
