/*
 * Part of the stand-in for the app's API server (PomeApiServer): the question box's routes of kit/api/PomeApi
 * (ask a user, the four inbox lists, answer, a question's detail, delete) and the system notices (list and
 * detail, which marks a notice read). It keeps questions and notices in memory and answers from them, newest
 * first. The asker stays anonymous to the receiver. A system notice comes from addSystemNotice (none otherwise).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class QuestionApi implements PomeApiServer.Part {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final PomeApiServer server;
    /** Questions by code: asker, receiver, content, and the answer once given. */
    private final Map<String, Question> questions = new LinkedHashMap<>();
    /** System notices (SystemNoticeDto's shape) by id, and the ids each user has read. */
    private final Map<String, JsonObject> notices = new LinkedHashMap<>();
    private final Map<String, Set<String>> readNotices = new LinkedHashMap<>();

    private static final class Question {
        String id, code, askerId, receiverId, content, time, answer, answerTime;
        boolean superQuestion;
    }

    QuestionApi(PomeApiServer server) {
        this.server = server;
    }

    /** A system notice for every user; returns its id. */
    public synchronized String addSystemNotice(String title, String content) {
        String id = String.valueOf(notices.size() + 1);
        JsonObject notice = new JsonObject();
        notice.addProperty("id", id);
        notice.addProperty("avatar", "");
        notice.addProperty("title", title);
        notice.addProperty("content", content);
        notice.addProperty("link", "");
        notice.addProperty("time", LocalDateTime.now().format(TIME));
        notices.put(id, notice);
        return id;
    }

    /** Whether this user has opened the notice's detail. */
    public synchronized boolean noticeRead(String userId, String noticeId) {
        return readNotices.getOrDefault(userId, Set.of()).contains(noticeId);
    }

    @Override
    public synchronized JsonElement answer(PomeApiServer.Request request) {
        String route = request.route();
        if (route.equals("POST /question/v1/question")) return ask(request);
        if (route.equals("POST /v3/api/questions/inbox")) return inbox(request);
        if (route.equals("POST /v3/api/answers")) return reply(request);
        if (route.startsWith("GET /v3/api/answers/")) return detail(request, tail(request));
        if (route.startsWith("GET /question/v1/del/")) return delete(request, tail(request));
        if (route.equals("POST /notify/v1/sys")) return systemNotices(request);
        if (route.equals("POST /sysNotice/v1/detail")) return noticeDetail(request);
        return null;
    }

    private static String tail(PomeApiServer.Request request) {
        return request.path.substring(request.path.lastIndexOf('/') + 1);
    }

    /** createQuestion: {toUser, questionContent, superQuestion, ...}; answers TargetId. */
    private JsonElement ask(PomeApiServer.Request request) {
        JsonObject asker = request.user();
        String content = request.text("questionContent").trim();
        String to = request.text("toUser");
        if (content.isEmpty()) throw PomeApiServer.refuse(400, "请输入问题");
        if (server.userById(to) == null) throw PomeApiServer.refuse(404, "用户不存在");
        Question question = new Question();
        question.id = String.valueOf(questions.size() + 1);
        question.code = "q" + question.id;
        question.askerId = asker.get("userId").getAsString();
        question.receiverId = to;
        question.content = content;
        question.superQuestion = request.text("superQuestion").equals("true");
        question.time = LocalDateTime.now().format(TIME);
        questions.put(question.code, question);
        JsonObject id = new JsonObject();
        id.addProperty("id", question.code);
        return id;
    }

    /** getInboxQuestions: {type, size, lastId}; 1 received unanswered, 2 answered by me, 3 mine answered, 4 mine waiting. */
    private JsonElement inbox(PomeApiServer.Request request) {
        String me = request.user().get("userId").getAsString();
        int type = Integer.parseInt(request.text("type"));
        int size = Integer.parseInt(request.text("size"));
        String lastId = request.text("lastId");
        List<Question> newest = new ArrayList<>(questions.values());
        java.util.Collections.reverse(newest);
        JsonArray page = new JsonArray();
        for (Question q : newest) {
            if (page.size() == size) break;
            if (!lastId.isEmpty() && !lastId.equals("0") && Integer.parseInt(q.id) >= Integer.parseInt(lastId)) continue;
            boolean mine = type >= 3 ? q.askerId.equals(me) : q.receiverId.equals(me);
            boolean answered = q.answer != null;
            if (mine && answered == (type == 2 || type == 3)) page.add(dto(q, me));
        }
        return page;
    }

    /** submitAnswer: {questionCode, answerContent, ...}; only the receiver answers. */
    private JsonElement reply(PomeApiServer.Request request) {
        Question q = own(request, request.text("questionCode"));
        String content = request.text("answerContent").trim();
        if (content.isEmpty()) throw PomeApiServer.refuse(400, "请输入回答");
        q.answer = content;
        q.answerTime = LocalDateTime.now().format(TIME);
        return JsonNull.INSTANCE;
    }

    /** getQuestionAnswer: the asker, the receiver, or anyone once answered. */
    private JsonElement detail(PomeApiServer.Request request, String code) {
        String me = request.user().get("userId").getAsString();
        Question q = questions.get(code);
        if (q == null || (q.answer == null && !me.equals(q.askerId) && !me.equals(q.receiverId))) {
            throw PomeApiServer.refuse(404, "问题不存在或已删除");
        }
        return dto(q, me);
    }

    /** deleteQuestion: the receiver removes a question from the box. */
    private JsonElement delete(PomeApiServer.Request request, String code) {
        own(request, code);
        questions.remove(code);
        return JsonNull.INSTANCE;
    }

    private Question own(PomeApiServer.Request request, String code) {
        String me = request.user().get("userId").getAsString();
        Question q = questions.get(code);
        if (q == null) throw PomeApiServer.refuse(404, "问题不存在或已删除");
        if (!q.receiverId.equals(me)) throw PomeApiServer.refuse(403, "无权操作");
        return q;
    }

    /** QuestionAnswerDto's shape; the receiver doesn't see who asked. */
    private JsonObject dto(Question q, String viewer) {
        JsonObject question = new JsonObject();
        question.addProperty("content", q.content);
        question.addProperty("image", "");
        question.addProperty("imageThumb", "");
        question.addProperty("answerVisibilityPolicy", 0);
        question.addProperty("purchased", false);
        question.addProperty("vip", 0);
        question.addProperty("time", q.time);
        question.addProperty("modifyCount", 0);
        question.addProperty("modify", q.answer == null);
        question.addProperty("isSuperQuestion", q.superQuestion);
        if (viewer.equals(q.askerId)) {
            JsonObject asker = server.userById(q.askerId);
            question.addProperty("userId", q.askerId);
            question.add("nickname", asker.get("nickname"));
            question.add("avatar", asker.get("avatar"));
        }
        JsonObject dto = new JsonObject();
        dto.addProperty("id", q.id);
        dto.addProperty("code", q.code);
        dto.add("question", question);
        if (q.answer != null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("content", q.answer);
            answer.addProperty("image", "");
            answer.addProperty("imageThumb", "");
            answer.addProperty("time", q.answerTime);
            answer.addProperty("modifyCount", 0);
            answer.addProperty("modify", true);
            answer.addProperty("privacy", false);
            dto.add("answer", answer);
        }
        JsonObject receiver = server.userById(q.receiverId);
        JsonObject answerUser = new JsonObject();
        answerUser.addProperty("userId", q.receiverId);
        answerUser.add("nickname", receiver.get("nickname"));
        answerUser.add("avatar", receiver.get("avatar"));
        dto.add("answerUser", answerUser);
        dto.addProperty("status", q.answer == null ? 0 : 1);
        dto.addProperty("answerVisibilityPolicy", 0);
        dto.addProperty("privacy", false);
        dto.addProperty("from", 1);
        dto.addProperty("traceQuestion", false);
        dto.add("relate", new JsonArray());
        dto.addProperty("isSubscribed", false);
        dto.addProperty("limitFlag", 0);
        dto.addProperty("relateMe", viewer.equals(q.askerId) || viewer.equals(q.receiverId));
        dto.addProperty("modify", q.answer == null);
        dto.addProperty("todayChatInvited", false);
        return dto;
    }

    /** getSystemNotices: {size, lastId}; newest first. */
    private JsonElement systemNotices(PomeApiServer.Request request) {
        request.user();
        int size = Integer.parseInt(request.text("size"));
        String lastId = request.text("lastId");
        List<JsonObject> newest = new ArrayList<>(notices.values());
        java.util.Collections.reverse(newest);
        JsonArray page = new JsonArray();
        for (JsonObject notice : newest) {
            if (page.size() == size) break;
            String id = notice.get("id").getAsString();
            if (lastId.isEmpty() || lastId.equals("0") || Integer.parseInt(id) < Integer.parseInt(lastId)) page.add(notice);
        }
        return page;
    }

    /** getSysNoticeDetail: {id, type}; answers the notice's text and marks it read. */
    private JsonElement noticeDetail(PomeApiServer.Request request) {
        String me = request.user().get("userId").getAsString();
        JsonObject notice = notices.get(request.text("id"));
        if (notice == null) throw PomeApiServer.refuse(404, "通知不存在");
        readNotices.computeIfAbsent(me, key -> new HashSet<>()).add(notice.get("id").getAsString());
        return new JsonPrimitive(notice.get("content").getAsString());
    }
}
