/*
 * Stand-in for the app's REST API server (kit/api/PomeApi through AppHttp), which can't be had here:
 * a small HTTP server on localhost (a free port) that keeps what it is sent in memory and answers
 * from that. The app reaches it through its own develop-host setting (KvStore "develop" and
 * "develop_host", read by AppLifecycle.getBaseUrl); the tests and the README's start command start it.
 * Answers use the envelope that kit/api/bean/Response and network/core/BaseResp both read:
 * {success, code, message, data}, code 200 for success. SMS codes go to an outbox instead of a phone.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PomeApiServer {

    /** Thrown by a handler: answered as the error envelope with this code and message. */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * One part of the API (stubs/server/*Api.java): answers the routes it serves from the state it keeps,
     * or returns null for a route it doesn't serve. Parts are registered in the constructor.
     */
    public interface Part {
        JsonElement answer(Request request);
    }

    /** What a part reads of a request. */
    public final class Request {
        public final String method;
        public final String path;
        public final JsonObject body;
        /** The body as sent (a file's bytes for an upload). */
        public final byte[] raw;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, byte[] raw) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = readBody(raw);
            this.raw = raw;
        }

        /** "METHOD /path". */
        public String route() {
            return method + " " + path;
        }

        public String query(String name) {
            return PomeApiServer.query(exchange, name);
        }

        public String text(String name) {
            return PomeApiServer.text(body, name);
        }

        /** The signed-in user (ProfileDto's shape); refused with 401 when the Token header names none. */
        public JsonObject user() {
            return sessionUser(exchange);
        }
    }

    /** An error answer in the app's error shape. */
    public static RuntimeException refuse(int code, String message) {
        return new Refusal(code, message);
    }

    private final java.util.List<Part> parts = new java.util.ArrayList<>();
    /** The badge centre's part (BadgeApi.java). */
    public final BadgeApi badges = new BadgeApi(this);
    /** Profiles, follows, orders, points and clubs (ProfileApi.java). */
    public final ProfileApi profiles = new ProfileApi(this);
    /** The plaza's posts, likes and comments (PlazaApi.java). */
    public final PlazaApi plaza = new PlazaApi(this);
    /** The question box and the system notices (QuestionApi.java). */
    public final QuestionApi questions = new QuestionApi(this);
    /** Password log-in and registration (AccountApi.java). */
    public final AccountApi accounts = new AccountApi(this);
    /** The update check (VersionApi.java). */
    public final VersionApi versions = new VersionApi();
    /** File uploads and error reports (ReportApi.java). */
    public final ReportApi reports = new ReportApi(this);

    private static final Pattern CHECK_CODE = Pattern.compile("/smsManager/v1/check/([^/]+)/([^/]+)");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    /** The last code sent to each phone ("area mobile"), until a log-in uses it. */
    private final Map<String, String> smsOutbox = new HashMap<>();
    /** Profiles (ProfileDto's shape) by phone and by session token. */
    private final Map<String, JsonObject> usersByPhone = new HashMap<>();
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    /** Users ever created: a user id is never given twice, even after an account is logged off. */
    private int userCount;
    /** The chat server, started with the first XMPP token it hands out. */
    PomeChatServer chat;
    /** What the server overrides of the app's default configuration (AppConfigDto): nothing unless setConfig sets it. */
    private final JsonObject config = new JsonObject();

    private PomeApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The parts of the API, each in its own file: parts.add(new SomeApi(this));
        parts.add(badges);
        parts.add(profiles);
        parts.add(plaza);
        parts.add(questions);
        parts.add(accounts);
        parts.add(new ChatApi(this));
        parts.add(versions);
        parts.add(reports);
        parts.add(new CommentPageApi(plaza));
        http.createContext("/", exchange -> {
            try {
                answer(exchange);
            } finally {
                exchange.close();
            }
        });
    }

    /** Starts a server on a free port of this machine. */
    public static PomeApiServer start() throws IOException {
        PomeApiServer server = new PomeApiServer();
        server.http.start();
        return server;
    }

    /** The base URL the app's develop-host setting takes. */
    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Every user's profile, in no particular order. */
    public synchronized java.util.List<JsonObject> users() {
        return new java.util.ArrayList<>(usersByPhone.values());
    }

    /** A user's profile by user id, or null. */
    public synchronized JsonObject userById(String userId) {
        for (JsonObject user : usersByPhone.values()) {
            if (user.get("userId").getAsString().equals(userId)) return user;
        }
        return null;
    }

    /** Sets a part of the configuration it hands out (AppConfigDto's shape, e.g. "feature"), as the operator would. */
    public synchronized void setConfig(String name, JsonElement value) {
        config.add(name, value);
    }

    /** The code last sent by SMS to this phone and not yet used, or null. */
    public synchronized String sentCode(String area, String mobile) {
        return smsOutbox.get(area + " " + mobile);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        JsonObject body = readBody(raw);
        JsonObject envelope = new JsonObject();
        int status = 200;
        try {
            String route = method + " " + path;
            Matcher check = CHECK_CODE.matcher(path);
            JsonElement data;
            if (route.equals("POST /smsManager/v2/sendCode")) {
                data = sendCode(body);
            } else if (method.equals("GET") && check.matches()) {
                data = checkCode(check, exchange);
            } else if (route.equals("POST /loginControl/v1/verificationCodeLogin")) {
                data = codeLogin(body);
            } else if (route.equals("GET /loginControl/v1/logout")) {
                sessionUser(exchange);
                usersByToken.remove(exchange.getRequestHeaders().getFirst("Token"));
                data = JsonNull.INSTANCE;
            } else if (route.equals("GET /user/v1/findUserInfo")) {
                data = sessionUser(exchange);
            } else if (route.equals("GET /dictData/v1/defaultConfig")) {
                data = config;
            } else if (route.equals("GET /v3/api/badge/definitions")) {
                data = badges.definitions();
            } else if (route.equals("GET /v3/api/xmpp/token")) {
                data = xmppToken(sessionUser(exchange));
            } else {
                data = null;
                Request request = new Request(exchange, raw);
                for (Part part : parts) {
                    data = part.answer(request);
                    if (data != null) break;
                }
                if (data == null) {
                    status = 404;
                    throw new Refusal(404, "未知接口: " + route);
                }
            }
            envelope.addProperty("success", true);
            envelope.addProperty("code", 200);
            envelope.addProperty("message", "成功");
            envelope.add("data", data);
        } catch (Refusal refusal) {
            envelope.addProperty("success", false);
            envelope.addProperty("code", refusal.code);
            envelope.addProperty("message", refusal.getMessage());
            envelope.add("data", JsonNull.INSTANCE);
        }
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** AppHttp.sendAuthCode: {type, mobile, area}; answers MobileDto. */
    JsonElement sendCode(JsonObject body) {
        String mobile = text(body, "mobile");
        String area = text(body, "area");
        if (mobile.isEmpty()) throw new Refusal(400, "请输入手机号");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsOutbox.put(area + " " + mobile, code);
        System.out.println("[PomeApiServer] SMS " + text(body, "type") + " to +" + area + " " + mobile + ": " + code);
        JsonObject dto = new JsonObject();
        dto.addProperty("mobile", mobile);
        return dto;
    }

    /** AppHttp.loginByPhone: GET check/{mobile}/{code}?area=; the code stays valid for the log-in. */
    private JsonElement checkCode(Matcher path, HttpExchange exchange) {
        String area = query(exchange, "area");
        String mobile = decode(path.group(1));
        requireCode(area, mobile, decode(path.group(2)));
        return JsonNull.INSTANCE;
    }

    /** AppHttp.loginByPhoneCode: {phone, area, code, did}; a new phone gets a new user. Answers LoginDto. */
    private JsonElement codeLogin(JsonObject body) {
        String mobile = text(body, "phone").isEmpty() ? text(body, "mobile") : text(body, "phone");
        String area = text(body, "area");
        requireCode(area, mobile, text(body, "code"));
        smsOutbox.remove(area + " " + mobile);
        return signIn(area, mobile);
    }

    /** The user of this phone, or null. */
    public synchronized JsonObject userByPhone(String area, String mobile) {
        return usersByPhone.get(area + " " + mobile);
    }

    /** Moves the user to another phone (user/v1/modifyMobile in AccountApi). */
    public synchronized void changePhone(JsonObject user, String area, String mobile) {
        usersByPhone.values().remove(user);
        usersByPhone.put(area + " " + mobile, user);
        user.getAsJsonObject("loginAccount").addProperty("mobile", mobile);
    }

    /** Forgets the user and ends its sessions (destroyControl/v1/destroy in AccountApi): its phone signs up afresh. */
    public synchronized void deleteUser(JsonObject user) {
        usersByPhone.values().remove(user);
        usersByToken.values().removeIf(session -> session == user);
    }

    /** A new session for the phone's user (a new phone gets a new user); answers LoginDto. */
    public synchronized JsonObject signIn(String area, String mobile) {
        JsonObject user = usersByPhone.computeIfAbsent(area + " " + mobile, key -> newUser(mobile));
        String token = hex(16);
        usersByToken.put(token, user);
        JsonObject login = new JsonObject();
        login.addProperty("token", token);
        login.addProperty("userId", user.get("userId").getAsString());
        return login;
    }

    /** PushApi.getXmppToken: XmppTokenDto; a new token, valid for an hour, is the user's chat password. */
    private JsonElement xmppToken(JsonObject user) {
        String username = user.get("userId").getAsString();
        String token = grantChat(username);
        JsonObject dto = new JsonObject();
        dto.addProperty("username", username);
        dto.addProperty("jid", username + "@" + PomeChatServer.DOMAIN);
        dto.addProperty("domain", PomeChatServer.DOMAIN);
        dto.addProperty("host", "localhost");
        dto.addProperty("port", chat.port());
        dto.addProperty("xmppToken", token);
        dto.addProperty("expiresAt", System.currentTimeMillis() / 1000 + 3600);
        return dto;
    }

    /** Gives the user a new chat password (the XMPP token), starting the chat server on first use. */
    public synchronized String grantChat(String username) {
        String token = hex(16);
        try {
            if (chat == null) chat = PomeChatServer.start(profiles::clubMembers);
            chat.grant(username, token);
        } catch (Exception e) {
            throw new Refusal(503, "聊天服务不可用");
        }
        return token;
    }

    /** The chat server's port, once a token was handed out. */
    public synchronized int chatPort() {
        return chat.port();
    }

    private void requireCode(String area, String mobile, String code) {
        String sent = smsOutbox.get(area + " " + mobile);
        if (sent == null) throw new Refusal(400, "请先获取验证码");
        if (!sent.equals(code)) throw new Refusal(400, "验证码错误");
    }

    /** The user of the request's Token header; 401 (what the app reads as an expired session) if none. */
    private JsonObject sessionUser(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("Token");
        JsonObject user = token == null ? null : usersByToken.get(token);
        if (user == null) throw new Refusal(401, "登录已失效，请重新登录");
        return user;
    }

    /** A profile in ProfileDto's shape, with the parts that Account.updateProfile reads unchecked. */
    private JsonObject newUser(String mobile) {
        JsonObject profile = new JsonObject();
        String userId = String.valueOf(100000 + ++userCount);
        profile.addProperty("userId", userId);
        profile.addProperty("pomeId", userId);
        for (String count : new String[]{"followCnt", "fansCnt", "postCnt", "questionCnt", "answerCnt",
                "answerPrivacyCnt", "likeCnt", "integral", "gender", "chatVisibility"}) {
            profile.addProperty(count, 0);
        }
        profile.addProperty("existPassword", false);
        profile.addProperty("watermark", 1);
        for (String text : new String[]{"nickname", "avatar", "background", "signature"}) {
            profile.addProperty(text, "");
        }
        JsonObject loginAccount = new JsonObject();
        loginAccount.addProperty("mobile", mobile);
        profile.add("loginAccount", loginAccount);
        JsonObject memberInfo = new JsonObject();
        memberInfo.addProperty("vip", 0);
        memberInfo.addProperty("isExpired", false);
        profile.add("memberInfo", memberInfo);
        for (String part : new String[]{"chat", "noticeSwitch", "privilege", "mailbox", "ban", "privacy"}) {
            profile.add(part, new JsonObject());
        }
        // A new account starts with every notice switch on, as Account's defaults do.
        for (String notice : new String[]{"like", "comment", "follow", "question", "answer"}) {
            profile.getAsJsonObject("noticeSwitch").addProperty(notice, true);
        }
        profile.getAsJsonObject("privacy").addProperty("showLike", false);
        return profile;
    }

    private static JsonObject readBody(byte[] bytes) {
        if (bytes.length == 0) return new JsonObject();
        try {
            JsonElement json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException notJson) {
            return new JsonObject();
        }
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return "";
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return decode(pair.substring(eq + 1));
        }
        return "";
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private String hex(int bytes) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes; i++) out.append(String.format("%02x", random.nextInt(256)));
        return out.toString();
    }
}
