/*
 * Part of the stand-in for the app's API server (PomeApiServer): file uploads and error reports.
 * AppHttp.uploadFiles asks fileManager/v1/grantAuthorization {type, action, files: "a;b"} for an upload
 * link per file (UploadFileDto) and PUTs each file's bytes there; this part hands out links on this
 * server (files/<id>/<name>) and keeps what is put in memory. errorLog/v1/report (AppHttp.reportLogFile,
 * the crash reporter's log upload) is kept as sent, once the file it names was uploaded. A test may have
 * it refuse the next upload links (refuseUploads), as while the upload service is down.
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
    /** How many upload link requests are still to be refused. */
    private int refusing;

    ReportApi(PomeApiServer server) {
        this.server = server;
    }

    @Override
    public synchronized JsonElement answer(PomeApiServer.Request request) {
        if (request.route().equals("POST /fileManager/v1/grantAuthorization")) {
            if (refusing > 0) {
                refusing--;
                throw PomeApiServer.refuse(503, "上传服务暂不可用");
            }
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

    /** Refuses the next [count] upload link requests, as the upload service does while it is down. */
    public synchronized void refuseUploads(int count) {
        refusing = count;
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
