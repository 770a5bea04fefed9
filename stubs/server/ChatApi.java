/*
 * Part of the stand-in for the app's API server (PomeApiServer): the chat's address book, in the
 * request and answer shapes of app/api/ContactApi (ContactsResponse of UserInfo). A user's contacts
 * are the users they follow, as ProfileApi keeps them; it answers from that state. The sidebar's
 * unread bars (MessageApi.getBars / deleteBar, MessageResponseData of SidebarModel): one bar a sender
 * of the private messages that the chat server (PomeChatServer) delivered to the user and that the
 * user has not cleared. The message history (MessageApi.getFeedMessages, MessageResponse of
 * MessageModel): the private messages it delivered to or from the user, newest first. The members a
 * club's mention list offers (ClubApi.getClubMatchUsers): the
 * club's other members, as ProfileApi keeps them. A to-do shared in a chat, taken into the user's own
 * list (TodoShareApi.acceptTodoShare): a new task of the user's, once a share and user. Whom a user marked as not
 * interesting (ContactApi.addDisinterest, deleteDisinterest), kept in memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatApi implements PomeApiServer.Part {

    private final PomeApiServer server;
    /** The delivered messages each user has cleared from the sidebar, by origin id. */
    private final Map<String, Set<String>> cleared = new HashMap<>();
    /** The tasks that accepted shares gave, by share id and user id. */
    private final Map<String, JsonObject> acceptedShares = new HashMap<>();
    /** The users each user is not interested in. */
    private final Map<String, Set<String>> disinterests = new HashMap<>();

    ChatApi(PomeApiServer server) {
        this.server = server;
    }

    @Override
    public JsonElement answer(PomeApiServer.Request request) {
        if (request.route().equals("GET /v3/api/contacts")) return contacts(request);
        if (request.route().equals("GET /v3/api/bars")) return bars(request.user().get("userId").getAsString());
        if (request.route().equals("GET /v3/api/feeds/messages")) return feedMessages(request);
        if (request.method.equals("DELETE") && request.path.startsWith("/v3/api/bars/")) return clearBar(request);
        if (request.method.equals("GET") && request.path.matches("/v3/api/users/me/clubs/[^/]+/matches")) return clubMatches(request);
        if (request.method.equals("POST") && request.path.matches("/v2/api/todo_task_shares/\\d+/accept")) return acceptShare(request);
        if (request.path.startsWith("/v3/api/disinterests/")) return disinterest(request);
        return null;
    }

    /** ContactApi.addDisinterest (POST) and deleteDisinterest (DELETE) of the user in the path. */
    private synchronized JsonElement disinterest(PomeApiServer.Request request) {
        Set<String> mine = disinterests.computeIfAbsent(request.user().get("userId").getAsString(), k -> new HashSet<>());
        String userCode = request.path.substring("/v3/api/disinterests/".length());
        if (request.method.equals("DELETE")) mine.remove(userCode); else mine.add(userCode);
        return JsonNull.INSTANCE;
    }

    /** ContactApi.getContacts: a page (limit, after = the cursor of the last page) of whom the user follows, by nickname_like. */
    private JsonElement contacts(PomeApiServer.Request request) {
        String me = request.user().get("userId").getAsString();
        String like = request.query("nickname_like");
        List<JsonObject> matches = new ArrayList<>();
        for (String id : server.profiles.following(me)) {
            JsonObject user = server.userById(id);
            String nickname = user == null ? "" : user.get("nickname").getAsString();
            if (user != null && nickname.contains(like)) matches.add(contact(user, nickname));
        }
        int from = request.query("after").isEmpty() ? 0 : Integer.parseInt(request.query("after"));
        int limit = request.query("limit").isEmpty() ? 20 : Integer.parseInt(request.query("limit"));
        int to = Math.min(matches.size(), from + limit);
        JsonArray page = new JsonArray();
        matches.subList(Math.min(from, to), to).forEach(page::add);
        JsonObject metadata = new JsonObject();
        if (to < matches.size()) metadata.addProperty("after", String.valueOf(to));
        metadata.addProperty("total_count", matches.size());
        metadata.addProperty("has_next", to < matches.size());
        JsonObject response = new JsonObject();
        response.add("contacts", page);
        response.add("metadata", metadata);
        return response;
    }

    /** The user's unread messages by sender, in the order of each sender's first one; a bar's id is that message's place in the server's log. */
    private Map<Integer, List<PomeChatServer.Delivered>> unread(String me) {
        List<PomeChatServer.Delivered> log = server.chat == null ? List.of() : server.chat.delivered();
        Set<String> done = cleared.computeIfAbsent(me, k -> new HashSet<>());
        Map<String, Integer> barOf = new HashMap<>();
        Map<Integer, List<PomeChatServer.Delivered>> bars = new LinkedHashMap<>();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < log.size(); i++) {
            PomeChatServer.Delivered message = log.get(i);
            if (!message.to().equals(me) || done.contains(message.id()) || !seen.add(message.id())) continue;
            int place = i + 1;
            bars.computeIfAbsent(barOf.computeIfAbsent(message.from(), k -> place), k -> new ArrayList<>()).add(message);
        }
        return bars;
    }

    /** MessageApi.getBars: a "message" bar a sender, with its unread message ids and count, and its sender as UserInfo. */
    private JsonElement bars(String me) {
        JsonArray bars = new JsonArray();
        unread(me).forEach((barId, messages) -> {
            PomeChatServer.Delivered last = messages.get(messages.size() - 1);
            JsonObject sender = server.userById(last.from());
            JsonObject bar = new JsonObject();
            bar.addProperty("id", String.valueOf(barId));
            bar.addProperty("type", "message");
            bar.addProperty("sender_id", last.from());
            bar.addProperty("timestamp", last.at() * 1000);
            JsonArray ids = new JsonArray();
            messages.forEach(message -> ids.add(message.id()));
            bar.add("message_ids", ids);
            bar.addProperty("messageCount", messages.size());
            if (sender != null) {
                bar.addProperty("name", sender.get("nickname").getAsString());
                bar.add("userInfo", contact(sender, sender.get("nickname").getAsString()));
            }
            bars.add(bar);
        });
        JsonObject metadata = new JsonObject();
        metadata.addProperty("has_next", false);
        metadata.addProperty("window_ready", true);
        JsonObject response = new JsonObject();
        response.add("bars", bars);
        response.add("metadata", metadata);
        return response;
    }

    /** MessageApi.getFeedMessages: a page (limit) of the user's messages, with user_id only those with that user, before = a message's timestamp: only older ones. */
    private JsonElement feedMessages(PomeApiServer.Request request) {
        String me = request.user().get("userId").getAsString();
        String with = request.query("user_id");
        long before = request.query("before").isEmpty() ? Long.MAX_VALUE : Long.parseLong(request.query("before"));
        int limit = request.query("limit").isEmpty() ? 20 : Integer.parseInt(request.query("limit"));
        List<PomeChatServer.Delivered> log = server.chat == null ? List.of() : server.chat.delivered();
        Set<String> seen = new HashSet<>();
        JsonArray messages = new JsonArray();
        for (int i = log.size() - 1; i >= 0 && messages.size() < limit; i--) {
            PomeChatServer.Delivered message = log.get(i);
            String other = message.from().equals(me) ? message.to() : message.to().equals(me) ? message.from() : null;
            // In microseconds, its place in the log added, so that no two messages share a timestamp.
            long timestamp = message.at() * 1000 + i;
            if (other == null || !with.isEmpty() && !other.equals(with) || timestamp >= before || !seen.add(message.id())) continue;
            JsonObject model = new JsonObject();
            model.addProperty("timestamp", timestamp);
            model.addProperty("message_type", "private");
            model.addProperty("payload", message.payload());
            model.addProperty("from_user_id", message.from());
            JsonArray to = new JsonArray();
            to.add(message.to());
            model.add("to_user_ids", to);
            model.addProperty("is_sender", message.from().equals(me));
            messages.add(model);
        }
        JsonObject response = new JsonObject();
        response.add("messages", messages);
        return response;
    }

    /** MessageApi.deleteBar: the user has read that sender's messages; an unknown bar is refused. */
    private JsonElement clearBar(PomeApiServer.Request request) {
        String me = request.user().get("userId").getAsString();
        List<PomeChatServer.Delivered> messages = unread(me).get(Integer.valueOf(request.path.substring("/v3/api/bars/".length())));
        if (messages == null) throw PomeApiServer.refuse(404, "会话不存在");
        messages.forEach(message -> cleared.get(me).add(message.id()));
        return JsonNull.INSTANCE;
    }

    /** ClubApi.getClubMatchUsers: the club's members but the user, as UserInfo, marked when the user follows them. */
    private JsonElement clubMatches(PomeApiServer.Request request) {
        String me = request.user().get("userId").getAsString();
        Set<String> following = new HashSet<>(server.profiles.following(me));
        JsonArray users = new JsonArray();
        for (String id : server.profiles.clubMembers(request.path.split("/")[6])) {
            JsonObject user = server.userById(id);
            if (user == null || id.equals(me)) continue;
            JsonObject member = contact(user, user.get("nickname").getAsString());
            member.addProperty("is_from_following", following.contains(id));
            users.add(member);
        }
        return users;
    }

    /** TodoShareApi.acceptTodoShare: the user's task (TodoTask) from the share; accepting again gives the same task. */
    private JsonElement acceptShare(PomeApiServer.Request request) {
        String me = request.user().get("userId").getAsString();
        String shareId = request.path.split("/")[4];
        return acceptedShares.computeIfAbsent(shareId + " " + me, key -> {
            JsonObject task = new JsonObject();
            task.addProperty("id", acceptedShares.size() + 1);
            task.addProperty("owner_user_id", Long.parseLong(me));
            task.addProperty("inserted_at", Instant.now().toString());
            return task;
        });
    }

    /** A profile (ProfileDto's shape) as the chat's UserInfo. */
    private static JsonObject contact(JsonObject user, String nickname) {
        JsonObject contact = new JsonObject();
        contact.addProperty("id", user.get("userId").getAsString());
        contact.addProperty("nickname", nickname);
        contact.addProperty("avatar", user.get("avatar").getAsString());
        contact.addProperty("slogan", user.get("signature").getAsString());
        contact.addProperty("is_from_following", true);
        return contact;
    }
}
