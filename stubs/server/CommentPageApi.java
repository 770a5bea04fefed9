/*
 * Part of the stand-in for the app's API server (PomeApiServer): a plaza comment's own page
 * (GET comment/v1/detail/{id}, which PostCommentDetailActivity opens with), answered from the comments
 * that PlazaApi keeps, as the asking user sees it (owner: it is theirs).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CommentPageApi implements PomeApiServer.Part {

    private final PlazaApi plaza;

    CommentPageApi(PlazaApi plaza) {
        this.plaza = plaza;
    }

    @Override
    public JsonElement answer(PomeApiServer.Request request) {
        if (!request.route().startsWith("GET /comment/v1/detail/")) return null;
        String viewer;
        try {
            viewer = request.user().get("userId").getAsString();
        } catch (RuntimeException signedOut) {
            viewer = "";
        }
        synchronized (plaza) {
            JsonObject comment = plaza.comments.get(request.path.split("/")[4]);
            if (comment == null) throw PomeApiServer.refuse(404, "评论不存在");
            JsonObject seen = comment.deepCopy();
            seen.addProperty("owner", comment.getAsJsonObject("user").get("userId").getAsString().equals(viewer));
            return seen;
        }
    }
}
