/*
 * Part of the stand-in for the app's API server (PomeApiServer): the plaza's routes of kit/api/PomeApi
 * (publishing, the newest feed, a post, likes, comments and replies, searching posts, users and tags, a tag's
 * page, following and blocking tags, the follow and recommend tabs, shares). It keeps the posts, who likes which, the
 * comments, each user's followed and blocked tags and the shares reported in memory and answers from that, newest first.
 * Posts come from publishing or addPost; whom a user follows is ProfileApi's.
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
    // Package-visible: QuestionApi answers the interaction notices (likes, comments, replies) from them.
    /** Posts (PostDto's shape) by id, in the order they were added. */
    final Map<String, JsonObject> posts = new LinkedHashMap<>();
    /** post id to the ids of the users who like it. */
    final Map<String, Set<String>> likes = new LinkedHashMap<>();
    /** Comments and replies (PostCommentReplyDto's shape) by id, with their parent id ("" for a comment). */
    final Map<String, JsonObject> comments = new LinkedHashMap<>();
    final Map<String, String> parents = new LinkedHashMap<>();
    /** user id to the tags they follow, and to the tags they block. */
    private final Map<String, Set<String>> followedTags = new LinkedHashMap<>();
    private final Map<String, Set<String>> blockedTags = new LinkedHashMap<>();
    /** Reports (tipoff/v1/apply's body: targetType, targetId, type, reason; a chat message's, v3/api/objection's: target_type, target_id, reason) with the reporter's userId. */
    private final List<JsonObject> reports = new ArrayList<>();
    /** Shares the app reported (activity/v1/share's body: targetType, targetId, shareType, sharePlatform) with the userId. */
    private final List<JsonObject> shares = new ArrayList<>();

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

    /** This user's posts of `type` ("" or "all": every type), newest first, as `viewerId` sees them. */
    public synchronized List<JsonObject> postsOf(String userId, String type, String viewerId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject post : posts.values()) {
            JsonObject author = post.getAsJsonObject("user");
            if (!author.has("userId") || !author.get("userId").getAsString().equals(userId)) continue;
            if (type.isEmpty() || type.equals("all") || type.equals(post.get("type").getAsString())) mine.add(0, post(post, viewerId));
        }
        return mine;
    }

    /** The reports sent so far, oldest first. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** The shares reported so far, oldest first. */
    public synchronized List<JsonObject> shares() {
        return new ArrayList<>(shares);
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
        if (route.equals("POST /tipoff/v1/apply") || route.equals("POST /v3/api/objection") || route.equals("POST /activity/v1/share")) {
            JsonObject report = request.body.deepCopy();
            report.add("userId", request.user().get("userId"));
            (route.endsWith("share") ? shares : reports).add(report);
            return JsonNull.INSTANCE;
        }
        if (route.equals("GET /v3/api/dynamics/follow")) return followFeed(request);
        if (route.equals("POST /recommendDynamic/v1/recommend")) return recommended(request);
        if (route.equals("GET /api/v3/plaza/recommendations")) return recommendations(request);
        if (route.equals("POST /tagControl/v1/searchTotalCount")) return searchCount(request.text("keyWord"));
        if (route.equals("POST /dynamic/v1/searchKeyWord")) return page(matching(request.text("content"), viewer(request)), request);
        if (route.equals("POST /user/v1/searchByNick")) return page(usersNamed(request.text("keyWord")), request);
        if (route.equals("POST /tagControl/v1/searchTagByPage")) return page(tagsNamed(request.text("keyWord")), request);
        if (route.startsWith("GET /tagControl/v1/searchTag/")) {
            JsonArray names = new JsonArray();
            for (JsonObject tag : tagsNamed(part[4])) names.add(tag.get("tagName"));
            return names;
        }
        if (route.equals("POST /tagControl/v1/findTagTotal")) return tagInfo(request.text("keyWord"), viewer(request));
        if (route.equals("POST /dynamic/v1/tagDynamic")) return tagPosts(request);
        if (route.equals("POST /userTagControl/v1/changeFollowTag")) return tagPreference(request, true);
        if (route.equals("POST /userTagControl/v1/changeScreenTag")) return tagPreference(request, false);
        if (route.equals("POST /userTagControl/v1/followTagList")) {
            List<JsonObject> tags = new ArrayList<>();
            for (String name : tagSet(followedTags, request.user())) tags.add(tag(name));
            return page(tags, request).get("list");
        }
        if (route.equals("POST /userTagControl/v1/myTags")) {
            JsonArray names = new JsonArray();
            for (String name : tagSet(followedTags, request.user())) names.add(name);
            return names;
        }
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
        Set<String> blocked = blockedTags.getOrDefault(userId, Set.of());
        boolean started = lastId.isEmpty() || lastId.equals("0");
        JsonArray page = new JsonArray();
        for (JsonObject post : newest) {
            if (tagsOf(post).stream().anyMatch(blocked::contains)) continue;
            if (!started) {
                started = post.get("id").getAsString().equals(lastId);
                continue;
            }
            if (page.size() == size) break;
            if (type.isEmpty() || type.equals("all") || type.equals(post.get("type").getAsString())) page.add(post(post, userId));
        }
        return page;
    }

    /**
     * The follow tab: posts of the users this user follows and, with include_likes, posts they like, newest first,
     * `size` a page after the post last_id; none with the user's blocked tags. The type (4 from the tab) picks nothing.
     */
    private JsonArray followFeed(PomeApiServer.Request request) {
        String me = request.user().get("userId").getAsString();
        Set<String> followed = server.profiles.following(me);
        boolean withLikes = request.query("include_likes").equals("true");
        Set<String> blocked = blockedTags.getOrDefault(me, Set.of());
        List<JsonObject> feed = new ArrayList<>();
        for (JsonObject post : posts.values()) {
            boolean liked = withLikes && likes.get(post.get("id").getAsString()).stream().anyMatch(followed::contains);
            if (tagsOf(post).stream().anyMatch(blocked::contains)) continue;
            if (followed.contains(post.getAsJsonObject("user").get("userId").getAsString()) || liked) feed.add(0, post(post, me));
        }
        return after(feed, request.query("last_id"), Integer.parseInt(request.query("size")));
    }

    /** The recommend tab: posts not shown yet (ids, ";"-joined), the most liked first, then the newest; none with blocked tags. */
    private JsonArray recommended(PomeApiServer.Request request) {
        String me = viewer(request);
        Set<String> shown = new HashSet<>(java.util.Arrays.asList(request.text("ids").split(";")));
        Set<String> blocked = blockedTags.getOrDefault(me, Set.of());
        List<JsonObject> picks = new ArrayList<>();
        for (JsonObject post : posts.values()) {
            if (shown.contains(post.get("id").getAsString()) || tagsOf(post).stream().anyMatch(blocked::contains)) continue;
            picks.add(0, post(post, me));
        }
        picks.sort((a, b) -> b.get("likeCnt").getAsInt() - a.get("likeCnt").getAsInt());
        return after(picks, "", Integer.parseInt(request.text("size")));
    }

    /**
     * Whom and what to follow (PlazaRecommendationDto): up to userSize users this user doesn't follow, the newest first,
     * and up to tagSize tags of the posts they neither follow nor block, none of the excluded (";"-joined excludeUserIds,
     * excludeTagNames).
     */
    private JsonObject recommendations(PomeApiServer.Request request) {
        String me = viewer(request);
        Set<String> skipUsers = new HashSet<>(java.util.Arrays.asList(request.query("excludeUserIds").split(";")));
        skipUsers.add(me);
        skipUsers.addAll(server.profiles.following(me));
        Set<String> skipTags = new HashSet<>(java.util.Arrays.asList(request.query("excludeTagNames").split(";")));
        skipTags.addAll(followedTags.getOrDefault(me, Set.of()));
        skipTags.addAll(blockedTags.getOrDefault(me, Set.of()));
        JsonArray users = new JsonArray();
        List<JsonObject> newestFirst = server.users();
        newestFirst.sort(java.util.Comparator.comparing((JsonObject user) -> user.get("userId").getAsLong()).reversed());
        for (JsonObject user : newestFirst) {
            if (users.size() == Integer.parseInt(request.query("userSize")) || skipUsers.contains(user.get("userId").getAsString())) continue;
            JsonObject dto = new JsonObject();
            for (String key : new String[]{"userId", "nickname", "avatar"}) dto.add(key, user.get(key));
            users.add(dto);
        }
        JsonArray tags = new JsonArray();
        for (JsonObject tag : tagsNamed("")) {
            if (tags.size() < Integer.parseInt(request.query("tagSize")) && !skipTags.contains(tag.get("tagName").getAsString())) tags.add(tag);
        }
        JsonObject picks = new JsonObject();
        picks.add("users", users);
        picks.add("tags", tags);
        return picks;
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

    private static List<String> tagsOf(JsonObject post) {
        List<String> tags = new ArrayList<>();
        for (String tag : post.get("tags").getAsString().split(";")) if (!tag.trim().isEmpty()) tags.add(tag.trim());
        return tags;
    }

    private static boolean contains(String text, String keyWord) {
        return text.toLowerCase().contains(keyWord.trim().toLowerCase());
    }

    /** Posts whose title, content or tags hold the key word, newest first, as this user sees them. */
    private List<JsonObject> matching(String keyWord, String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : posts.values()) {
            if (contains(post.get("title").getAsString() + "\n" + post.get("content").getAsString() + "\n"
                    + post.get("tags").getAsString(), keyWord)) found.add(0, post(post, userId));
        }
        return found;
    }

    /** Users whose nickname holds the key word, in UserTargetDto's shape. */
    private List<JsonObject> usersNamed(String keyWord) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : server.users()) {
            if (!contains(user.get("nickname").getAsString(), keyWord)) continue;
            JsonObject target = new JsonObject();
            target.add("id", user.get("userId"));
            for (String key : new String[]{"userId", "nickname", "avatar", "fansCnt"}) target.add(key, user.get(key));
            found.add(target);
        }
        return found;
    }

    /** The tags of all posts, each once, whose name holds the key word, in TagDto's shape. */
    private List<JsonObject> tagsNamed(String keyWord) {
        Set<String> names = new java.util.LinkedHashSet<>();
        for (JsonObject post : posts.values()) for (String tag : tagsOf(post)) if (contains(tag, keyWord)) names.add(tag);
        List<JsonObject> found = new ArrayList<>();
        for (String name : names) found.add(tag(name));
        return found;
    }

    private List<JsonObject> postsTagged(String name) {
        List<JsonObject> tagged = new ArrayList<>();
        for (JsonObject post : posts.values()) if (tagsOf(post).contains(name)) tagged.add(0, post);
        return tagged;
    }

    private JsonObject tag(String name) {
        JsonObject tag = new JsonObject();
        tag.addProperty("id", name);
        tag.addProperty("tagName", name);
        tag.addProperty("dynamicCount", postsTagged(name).size());
        return tag;
    }

    private JsonObject searchCount(String keyWord) {
        JsonObject counts = new JsonObject();
        counts.addProperty("postCount", matching(keyWord, "").size());
        counts.addProperty("userCount", usersNamed(keyWord).size());
        counts.addProperty("tagCount", tagsNamed(keyWord).size());
        return counts;
    }

    /** A page (Page's shape) of `size` items after the one with id `lastId` ("0" or none: from the first). */
    private static JsonObject page(List<JsonObject> items, PomeApiServer.Request request) {
        String lastId = request.text("lastId");
        int size = Integer.parseInt(request.text("size"));
        JsonArray list = after(items, lastId, size);
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", items.size());
        page.addProperty("hasMore", !list.isEmpty() && list.get(list.size() - 1) != items.get(items.size() - 1));
        return page;
    }

    /** `size` items after the one with id `lastId` (none of that id: from the first). */
    private static JsonArray after(List<JsonObject> items, String lastId, int size) {
        int from = 0;
        for (int i = 0; i < items.size(); i++) if (items.get(i).get("id").getAsString().equals(lastId)) from = i + 1;
        JsonArray list = new JsonArray();
        for (JsonObject item : items.subList(from, Math.min(items.size(), from + size))) list.add(item);
        return list;
    }

    private static Set<String> tagSet(Map<String, Set<String>> byUser, JsonObject user) {
        return byUser.computeIfAbsent(user.get("userId").getAsString(), id -> new java.util.LinkedHashSet<>());
    }

    /** TagInfoDto: the tag's post and author counts, and whether this user follows or blocks it. */
    private JsonObject tagInfo(String name, String userId) {
        Set<String> authors = new HashSet<>();
        for (JsonObject post : postsTagged(name)) authors.add(post.getAsJsonObject("user").get("userId").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("name", name);
        info.addProperty("dynamicCount", postsTagged(name).size());
        info.addProperty("userCount", authors.size());
        info.addProperty("follow", followedTags.getOrDefault(userId, Set.of()).contains(name));
        info.addProperty("isShielding", blockedTags.getOrDefault(userId, Set.of()).contains(name));
        return info;
    }

    /** A tag's posts of a kind: 1 the most liked first, 2 newest, 3 text only, 4 with images; paged by lastId. */
    private JsonArray tagPosts(PomeApiServer.Request request) {
        String userId = viewer(request);
        String type = request.text("type");
        List<JsonObject> tagged = new ArrayList<>();
        for (JsonObject post : postsTagged(request.text("keyWord"))) {
            boolean images = !post.get("images").getAsString().isEmpty();
            if (type.equals("3") && images || type.equals("4") && !images) continue;
            tagged.add(post(post, userId));
        }
        if (type.equals("1")) tagged.sort((a, b) -> b.get("likeCnt").getAsInt() - a.get("likeCnt").getAsInt());
        JsonArray page = new JsonArray();
        page.addAll(page(tagged, request).getAsJsonArray("list"));
        return page;
    }

    /** Follows (follow) or blocks (else) a tag for status 1, else takes it back; following unblocks, blocking unfollows. */
    private JsonObject tagPreference(PomeApiServer.Request request, boolean follow) {
        JsonObject user = request.user();
        String name = request.text("tagName").trim();
        if (name.isEmpty()) throw PomeApiServer.refuse(400, "标签不能为空");
        boolean on = request.text("status").equals("1");
        Set<String> followed = tagSet(followedTags, user);
        Set<String> blocked = tagSet(blockedTags, user);
        if (on) {
            (follow ? followed : blocked).add(name);
            (follow ? blocked : followed).remove(name);
        } else {
            (follow ? followed : blocked).remove(name);
        }
        JsonObject state = new JsonObject();
        state.addProperty("tagName", name);
        state.addProperty("follow", followed.contains(name));
        state.addProperty("isShielding", blocked.contains(name));
        return state;
    }
}
