/*
 * Part of the stand-in for the app's API server (PomeApiServer): the chat's address book, in the
 * request and answer shapes of app/api/ContactApi (ContactsResponse of UserInfo). A user's contacts
 * are the users they follow, as ProfileApi keeps them; it answers from that state.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ChatApi implements PomeApiServer.Part {

    private final PomeApiServer server;

    ChatApi(PomeApiServer server) {
        this.server = server;
    }

    @Override
    public JsonElement answer(PomeApiServer.Request request) {
        if (request.route().equals("GET /v3/api/contacts")) return contacts(request);
        return null;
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
