/*
 * Part of the stand-in for the app's API server (PomeApiServer): the plaza's routes of kit/api/PomeApi
 * (publishing, the newest feed, a post, likes, comments and replies). It keeps the posts, who likes which
 * and the comments in memory and answers from that, newest first. Posts come from publishing or addPost.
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

public final class PlazaApi implements PomeApiServer.Part {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final PomeApiServer server;
    /** Posts (PostDto's shape) by id, in the order they were added. */
    private final Map<String, JsonObject> posts = new LinkedHashMap<>();
    /** post id to the ids of the users who like it. */
    private final Map<String, Set<String>> likes = new LinkedHashMap<>();
    /** Comments and replies (PostCommentReplyDto's shape) by id, with their parent id ("" for a comment). */
    private final Map<String, JsonObject> comments = new LinkedHashMap<>();
    private final Map<String, String> parents = new LinkedHashMap<>();

    PlazaApi(PomeApiServer server) {
        this.server = server;
    }

    /** A post by this user of the given type with images ";"-joined ("" for none); returns its id. */
    public synchronized String addPost(String userId, String type, String title, String images) {
        JsonObject user = server.userById(userId);
        return publish(user == null ? new JsonObject() : user, type, title, title, images, images, "", 0);
    }

    private String publish(JsonObject user, String type, String title, String content, String images, String thumbs,
                           String tags, int scope) {
        String id = String.valueOf(posts.size() + 1);
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("type", type);
        post.addProperty("title", title);
        post.addProperty("content", content);
        post.addProperty("images", images);
        post.addProperty("imageThumbs", thumbs);
        post.addProperty("tags", tags);
        post.addProperty("scope", scope);
        post.addProperty("commentCnt", 0);
        post.addProperty("questionCnt", 0);
        post.addProperty("top", false);
        post.addProperty("status", 1);
        post.addProperty("time", LocalDateTime.now().format(TIME));
        post.add("user", user.deepCopy());
        posts.put(id, post);
        likes.put(id, new HashSet<>());
        return id;
    }

    /** The users who like this post. */
    public synchronized Set<String> likers(String postId) {
        return new HashSet<>(likes.get(postId));
    }

    /** The plaza's routes; null for any other. */
    @Override
    public synchronized JsonElement answer(PomeApiServer.Request request) {
        String route = request.route();
        String[] part = request.path.split("/");
        if (route.equals("POST /dynamic/v1/recent")) return recent(request);
        if (route.startsWith("GET /dynamic/v1/find/")) return post(found(part[4]), viewer(request));
        if (route.startsWith("GET /dynamicLike/v1/like/")) return like(request.user(), found(part[4]), part[5]);
        if (route.equals("POST /dynamic/v2/publish")) {
            String content = request.text("content").trim();
            if (content.isEmpty() && request.text("images").isEmpty()) throw PomeApiServer.refuse(400, "动态内容不能为空");
            return new JsonPrimitive(publish(request.user(), request.text("dynamicType"), request.text("title"), content,
                    request.text("images"), request.text("imageThumbs"), request.text("tags"),
                    Integer.parseInt(request.text("scope"))));
        }
        if (route.equals("POST /comment/v1/publish")) return comment(request);
        if (route.equals("POST /comment/v1/findByDynamicId")) return comments(request.text("id"), "", request);
        if (route.equals("POST /comment/v1/findByChildComment")) return comments(null, request.text("id"), request);
        return null;
    }

    private JsonObject found(String postId) {
        JsonObject post = posts.get(postId);
        if (post == null) throw PomeApiServer.refuse(404, "动态不存在");
        return post;
    }

    /** The signed-in user's id, or "" when the request names none. */
    private static String viewer(PomeApiServer.Request request) {
        try {
            return request.user().get("userId").getAsString();
        } catch (RuntimeException signedOut) {
            return "";
        }
    }

    /** The post as this user sees it: its like count and whether they like it. */
    private JsonObject post(JsonObject post, String userId) {
        JsonObject seen = post.deepCopy();
        Set<String> fans = likes.get(post.get("id").getAsString());
        seen.addProperty("likeCnt", fans.size());
        seen.addProperty("like", fans.contains(userId));
        return seen;
    }

    /** Newest first, `size` a page, after the post `lastId` ("0": from the newest); of `dynamicType` if given. */
    private JsonArray recent(PomeApiServer.Request request) {
        List<JsonObject> newest = new ArrayList<>(posts.values());
        java.util.Collections.reverse(newest);
        String type = request.text("dynamicType");
        String lastId = request.text("lastId");
        int size = Integer.parseInt(request.text("size"));
        String userId = viewer(request);
        boolean started = lastId.isEmpty() || lastId.equals("0");
        JsonArray page = new JsonArray();
        for (JsonObject post : newest) {
            if (!started) {
                started = post.get("id").getAsString().equals(lastId);
                continue;
            }
            if (page.size() == size) break;
            if (type.isEmpty() || type.equals("all") || type.equals(post.get("type").getAsString())) page.add(post(post, userId));
        }
        return page;
    }

    /** Action 1 likes the post, any other takes the like back. */
    private JsonElement like(JsonObject user, JsonObject post, String action) {
        Set<String> fans = likes.get(post.get("id").getAsString());
        if (action.equals("1")) fans.add(user.get("userId").getAsString());
        else fans.remove(user.get("userId").getAsString());
        return JsonNull.INSTANCE;
    }

    /** A comment on post `id`, or a reply to comment `parentId` (to its author `userId` if given); answers its id. */
    private JsonElement comment(PomeApiServer.Request request) {
        JsonObject user = request.user();
        JsonObject post = found(request.text("id"));
        String content = request.text("content").trim();
        if (content.isEmpty() && request.text("image").isEmpty()) throw PomeApiServer.refuse(400, "评论内容不能为空");
        String parentId = request.text("parentId");
        if (parentId.equals("0")) parentId = "";
        JsonObject parent = comments.get(parentId);
        if (!parentId.isEmpty() && parent == null) throw PomeApiServer.refuse(404, "评论不存在");
        JsonObject comment = new JsonObject();
        String id = String.valueOf(comments.size() + 1);
        comment.addProperty("id", id);
        comment.addProperty("postId", post.get("id").getAsString());
        comment.addProperty("content", content);
        comment.addProperty("image", request.text("image"));
        comment.addProperty("imageThumb", request.text("image"));
        comment.addProperty("replyCnt", 0);
        comment.addProperty("time", LocalDateTime.now().format(TIME));
        comment.add("user", user.deepCopy());
        JsonObject target = parent == null ? null : server.userById(request.text("userId"));
        if (target != null) {
            comment.addProperty("targetUserId", target.get("userId").getAsString());
            comment.addProperty("targetUserNickname", target.get("nickname").getAsString());
        }
        comments.put(id, comment);
        parents.put(id, parentId);
        if (parent != null) parent.addProperty("replyCnt", parent.get("replyCnt").getAsInt() + 1);
        else post.addProperty("commentCnt", post.get("commentCnt").getAsInt() + 1);
        return new JsonPrimitive(id);
    }

    /** The comments of a post (parentId "") or the replies of a comment, newest first, after `lastId`. */
    private JsonArray comments(String postId, String parentId, PomeApiServer.Request request) {
        String userId = viewer(request);
        String lastId = request.text("lastId");
        String size = request.text("size");
        int max = size.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(size);
        List<String> ids = new ArrayList<>(comments.keySet());
        java.util.Collections.reverse(ids);
        boolean started = lastId.isEmpty() || lastId.equals("0");
        JsonArray page = new JsonArray();
        for (String id : ids) {
            if (!started) {
                started = id.equals(lastId);
                continue;
            }
            JsonObject comment = comments.get(id);
            if (page.size() == max) break;
            if (!parents.get(id).equals(parentId)) continue;
            if (postId != null && !comment.get("postId").getAsString().equals(postId)) continue;
            JsonObject seen = comment.deepCopy();
            seen.addProperty("owner", comment.getAsJsonObject("user").get("userId").getAsString().equals(userId));
            page.add(seen);
        }
        return page;
    }
}
