/*
 * Part of the stand-in for the app's API server (PomeApiServer): the question box's routes of kit/api/PomeApi
 * (ask a user, the four inbox lists, answer and edit the answer, a question's detail, delete) and the system
 * notices (list and detail, which marks a notice read). It keeps questions and notices in memory and answers from
 * them, newest first. The asker stays anonymous to the receiver, who may shield them (no more questions from them). A
 * user's box has the code they give it (boxManager); a question asked on a box's web page comes from askOnWeb, with a
 * bind code that makes the user who binds it its asker. A system notice comes from addSystemNotice (none otherwise).
 * It also answers the interaction notices: likes of and comments on a user's posts and replies to their
 * comments, read from the plaza's state (PlazaApi), the answerers' invitations to a private chat, and the unread
 * counts, and a post's answered questions (those asked under it).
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
    /** Invitations to a private chat (NoticeInviteDto's shape), with the invited user's id under "toUser". */
    private final List<JsonObject> invites = new ArrayList<>();
    /** user id and kind ("comment", "like", "invite") to the ids of the interaction notices shown on a first page. */
    private final Map<String, Set<String>> seen = new LinkedHashMap<>();
    /** receiver id to the ids of the askers they shield (screen/v1/add). */
    private final Map<String, Set<String>> shielded = new LinkedHashMap<>();
    /** Bind codes of the questions asked on a box's web page and not yet bound, to the questions' codes. */
    private final Map<String, String> bindCodes = new LinkedHashMap<>();
    /** The last question id given; an id is never given twice, even after a question is deleted. */
    private int lastQuestionId;

    private static final class Question {
        String id, code, askerId, receiverId, content, time, answer, answerTime, postId;
        boolean superQuestion, invited;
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

    /**
     * A question asked without signing in on the web page of the box with this code (the box's owner receives it);
     * returns its bind code ("POME" and 8 digits), or null if no box has the code.
     */
    public String askOnWeb(String boxCode, String content) {
        JsonObject owner = null;
        for (JsonObject user : server.users()) {
            JsonElement code = user.getAsJsonObject("mailbox").get("code");
            if (code != null && code.getAsString().equals(boxCode)) owner = user;
        }
        if (owner == null) return null;
        synchronized (this) {
            Question question = new Question();
            question.id = String.valueOf(++lastQuestionId);
            question.code = "q" + question.id;
            question.receiverId = owner.get("userId").getAsString();
            question.content = content;
            question.time = LocalDateTime.now().format(TIME);
            questions.put(question.code, question);
            String bindCode = String.format("POME%08d", lastQuestionId);
            bindCodes.put(bindCode, question.code);
            return bindCode;
        }
    }

    @Override
    public synchronized JsonElement answer(PomeApiServer.Request request) {
        String route = request.route();
        if (route.equals("POST /question/v1/question")) return ask(request);
        if (route.equals("POST /v3/api/questions/inbox")) return inbox(request);
        if (route.equals("POST /answer/v1/modify") || route.equals("POST /answer/v2/modify") || route.equals("POST /v3/api/answers")) {
            return reply(request);
        }
        if (route.startsWith("GET /v3/api/answers/")) return detail(request, tail(request));
        if (route.startsWith("GET /v3/api/dynamic_questions/")) return postQuestions(request, tail(request));
        if (route.startsWith("GET /question/v1/del/")) return delete(request, tail(request));
        if (route.equals("POST /notify/v1/sys")) return systemNotices(request);
        if (route.equals("POST /sysNotice/v1/detail")) return noticeDetail(request);
        if (route.equals("POST /invite/v1/add")) return invite(request);
        if (route.equals("POST /invite/v1/list")) return page(request, "invite");
        if (route.equals("POST /comment/v1/notice")) return page(request, request.text("type").equals("1") ? "like" : "comment");
        if (route.equals("GET /userNotice/v1/count")) return counts(request.user().get("userId").getAsString());
        if (route.equals("POST /boxManager/v1/updateBox")) return updateBox(request);
        if (route.equals("POST /screen/v1/add") || route.equals("POST /screen/v1/cancel")) return shield(request, route.endsWith("add"));
        if (route.equals("POST /question/v1/bindQuestion")) return bind(request);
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
        if (shielded.getOrDefault(to, Set.of()).contains(asker.get("userId").getAsString())) {
            throw PomeApiServer.refuse(403, "对方已屏蔽你的提问");
        }
        Question question = new Question();
        question.id = String.valueOf(++lastQuestionId);
        question.code = "q" + question.id;
        question.askerId = asker.get("userId").getAsString();
        question.receiverId = to;
        question.content = content;
        question.superQuestion = request.text("superQuestion").equals("true");
        question.time = LocalDateTime.now().format(TIME);
        // Type 2 is asked under a post (parentId, the post's id): it counts on the post and lists on its questions tab.
        JsonObject post = request.text("questionType").equals("2") ? server.plaza.posts.get(request.text("parentId")) : null;
        if (post != null) {
            question.postId = post.get("id").getAsString();
            post.addProperty("questionCnt", post.get("questionCnt").getAsInt() + 1);
        }
        questions.put(question.code, question);
        JsonObject id = new JsonObject();
        id.addProperty("id", question.code);
        return id;
    }

    /** submitBoxReport: {boxCode, boxDesc}; the user's box takes the code (one box a code) and the description. */
    private JsonElement updateBox(PomeApiServer.Request request) {
        JsonObject me = request.user();
        String code = request.text("boxCode").trim();
        if (code.isEmpty()) throw PomeApiServer.refuse(400, "请输入信箱地址");
        for (JsonObject user : server.users()) {
            JsonElement held = user.getAsJsonObject("mailbox").get("code");
            if (user != me && held != null && held.getAsString().equals(code)) throw PomeApiServer.refuse(400, "该信箱地址已被占用");
        }
        me.getAsJsonObject("mailbox").addProperty("code", code);
        me.getAsJsonObject("mailbox").addProperty("description", request.text("boxDesc"));
        return JsonNull.INSTANCE;
    }

    /** setQuestionerScreen: {questionId}; the receiver shields (or no longer shields) the question's anonymous asker. */
    private JsonElement shield(PomeApiServer.Request request, boolean add) {
        Question q = null;
        for (Question each : questions.values()) {
            if (each.id.equals(request.text("questionId"))) q = own(request, each.code);
        }
        if (q == null) throw PomeApiServer.refuse(404, "问题不存在或已删除");
        Set<String> askers = shielded.computeIfAbsent(q.receiverId, key -> new HashSet<>());
        if (q.askerId != null && add) askers.add(q.askerId);
        if (!add) askers.remove(q.askerId);
        return JsonNull.INSTANCE;
    }

    /** bindQuestion: {questionCode} (a web question's bind code); the user becomes that question's asker. */
    private JsonElement bind(PomeApiServer.Request request) {
        String me = request.user().get("userId").getAsString();
        String bindCode = request.text("questionCode").trim();
        Question q = questions.get(bindCodes.getOrDefault(bindCode, ""));
        if (q == null) throw PomeApiServer.refuse(404, "问题不存在或已删除");
        if (q.receiverId.equals(me)) throw PomeApiServer.refuse(400, "不能绑定自己信箱收到的提问");
        bindCodes.remove(bindCode);
        q.askerId = me;
        return JsonNull.INSTANCE;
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
            boolean mine = type >= 3 ? me.equals(q.askerId) : q.receiverId.equals(me);
            boolean answered = q.answer != null;
            if (mine && answered == (type == 2 || type == 3)) page.add(dto(q, me));
        }
        return page;
    }

    /** editAnswer (the first answer), updateAnswer: {questionCode, answerContent, ...}; only the receiver answers. */
    private JsonElement reply(PomeApiServer.Request request) {
        Question q = own(request, request.text("questionCode"));
        String content = request.text("answerContent").trim();
        if (content.isEmpty()) throw PomeApiServer.refuse(400, "请输入回答");
        q.answer = content;
        q.answerTime = LocalDateTime.now().format(TIME);
        return JsonNull.INSTANCE;
    }

    /**
     * getDynamicQuestionAnswers: the answered questions asked under this post, newest first, `size` of them after the
     * one with id `last_id` (none of that id: from the first).
     */
    private JsonElement postQuestions(PomeApiServer.Request request, String postId) {
        String me = request.user().get("userId").getAsString();
        int size = Integer.parseInt(request.query("size"));
        String lastId = request.query("last_id");
        List<Question> newest = new ArrayList<>(questions.values());
        java.util.Collections.reverse(newest);
        boolean after = newest.stream().noneMatch(q -> q.id.equals(lastId));
        JsonArray page = new JsonArray();
        for (Question q : newest) {
            if (after && page.size() < size && postId.equals(q.postId) && q.answer != null) page.add(dto(q, me));
            if (q.id.equals(lastId)) after = true;
        }
        return page;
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
        dto.addProperty("status", 0);
        dto.addProperty("answerVisibilityPolicy", 0);
        dto.addProperty("privacy", false);
        dto.addProperty("from", 1);
        dto.addProperty("traceQuestion", false);
        dto.add("relate", new JsonArray());
        dto.addProperty("isSubscribed", false);
        dto.addProperty("limitFlag", viewer.equals(q.receiverId) && shielded.getOrDefault(viewer, Set.of()).contains(q.askerId) ? 1 : 0);
        dto.addProperty("relateMe", viewer.equals(q.askerId) || viewer.equals(q.receiverId));
        dto.addProperty("modify", q.answer == null);
        dto.addProperty("todayChatInvited", q.invited);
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

    /** inviteChat: {questionCode, toUser}; the answerer invites the question's asker to a private chat. */
    private JsonElement invite(PomeApiServer.Request request) {
        Question q = own(request, request.text("questionCode"));
        if (q.answer == null) throw PomeApiServer.refuse(400, "回答后才能邀请私信");
        if (q.askerId == null) throw PomeApiServer.refuse(400, "提问者未登录，无法邀请私信");
        JsonObject me = request.user();
        JsonObject invite = new JsonObject();
        invite.addProperty("id", String.valueOf(invites.size() + 1));
        invite.addProperty("inviteDate", LocalDateTime.now().format(TIME));
        invite.add("fromUser", me.get("userId"));
        invite.add("nickName", me.get("nickname"));
        invite.add("headImage", me.get("avatar"));
        invite.addProperty("toUser", q.askerId);
        invites.add(invite);
        q.invited = true;
        return JsonNull.INSTANCE;
    }

    /** getMessageCount: the unread system notices and the interaction notices not yet shown on a first page. */
    private JsonObject counts(String me) {
        int system = 0;
        for (String id : notices.keySet()) {
            if (!noticeRead(me, id)) system++;
        }
        JsonObject count = new JsonObject();
        count.addProperty("systemNotice", system);
        for (String kind : new String[] {"comment", "like", "invite"}) {
            int unseen = 0;
            for (JsonObject entry : interactions(me, kind)) {
                if (!seen.getOrDefault(me + " " + kind, Set.of()).contains(entry.get("id").getAsString())) unseen++;
            }
            count.addProperty(kind, unseen);
        }
        count.addProperty("chat", 0);
        return count;
    }

    /**
     * A user's interaction notices of one kind, newest first: "invite" the chat invitations to them, "like" the likes of
     * their posts, "comment" comments on their posts (event 2) and replies to their comments (event 3).
     */
    private List<JsonObject> interactions(String me, String kind) {
        PlazaApi plaza = server.plaza;
        List<JsonObject> newest = new ArrayList<>();
        if (kind.equals("invite")) {
            for (JsonObject invite : invites) {
                if (invite.get("toUser").getAsString().equals(me)) newest.add(0, invite);
            }
            return newest;
        }
        if (kind.equals("like")) {
            for (JsonObject post : plaza.posts.values()) {
                String postId = post.get("id").getAsString();
                if (!author(post).equals(me)) continue;
                for (String liker : plaza.likes.get(postId)) {
                    if (!liker.equals(me)) newest.add(0, vivid(postId + ":" + liker, 1, server.userById(liker), post, null));
                }
            }
            return newest;
        }
        for (Map.Entry<String, JsonObject> entry : plaza.comments.entrySet()) {
            JsonObject comment = entry.getValue();
            if (author(comment).equals(me)) continue;
            JsonObject post = plaza.posts.get(comment.get("postId").getAsString());
            String parentId = plaza.parents.get(entry.getKey());
            JsonObject parent = plaza.comments.get(parentId);
            JsonObject notice;
            if (parent == null && author(post).equals(me)) {
                notice = vivid(entry.getKey(), 2, comment.getAsJsonObject("user"), post, comment);
            } else if (parent != null && (author(parent).equals(me)
                    || (comment.has("targetUserId") && comment.get("targetUserId").getAsString().equals(me)))) {
                notice = vivid(entry.getKey(), 3, comment.getAsJsonObject("user"), post, comment);
                notice.addProperty("content", parent.get("content").getAsString());
                notice.addProperty("image", "");
                notice.addProperty("parentId", parentId);
            } else {
                continue;
            }
            newest.add(0, notice);
        }
        return newest;
    }

    private static String author(JsonObject postOrComment) {
        JsonElement id = postOrComment.getAsJsonObject("user").get("userId");
        return id == null ? "" : id.getAsString();
    }

    /** VividNoticeDto's shape: who did it, to which post (its text and first image), and the comment if any. */
    private static JsonObject vivid(String id, int event, JsonObject user, JsonObject post, JsonObject comment) {
        JsonObject who = new JsonObject();
        for (String key : new String[] {"userId", "nickname", "avatar"}) who.add(key, user.get(key));
        JsonObject notice = new JsonObject();
        notice.addProperty("id", id);
        notice.addProperty("event", event);
        notice.add("user", who);
        notice.addProperty("image", post.get("imageThumbs").getAsString().split(";")[0]);
        notice.addProperty("postId", post.get("id").getAsString());
        notice.addProperty("content", post.get("content").getAsString());
        notice.addProperty("parentId", "");
        notice.addProperty("commentStatus", true);
        if (comment != null) {
            notice.addProperty("commentContent", comment.get("content").getAsString());
            notice.add("time", comment.get("time"));
        }
        return notice;
    }

    /** {size, lastId}: the notices after the one with id lastId, size of them; a first page ("0") marks all of them seen. */
    private JsonArray page(PomeApiServer.Request request, String kind) {
        String me = request.user().get("userId").getAsString();
        List<JsonObject> newest = interactions(me, kind);
        String lastId = request.text("lastId");
        String size = request.text("size");
        int max = size.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(size);
        boolean started = lastId.isEmpty() || lastId.equals("0");
        if (started) {
            for (JsonObject entry : newest) seen.computeIfAbsent(me + " " + kind, key -> new HashSet<>()).add(entry.get("id").getAsString());
        }
        JsonArray page = new JsonArray();
        for (JsonObject entry : newest) {
            if (!started) {
                started = entry.get("id").getAsString().equals(lastId);
                continue;
            }
            if (page.size() == max) break;
            JsonObject shown = entry.deepCopy();
            shown.remove("toUser");
            page.add(shown);
        }
        return page;
    }
}
