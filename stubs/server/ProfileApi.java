/*
 * Part of the stand-in for the app's API server (PomeApiServer): profiles, follows, blocks, remarks, member
 * and card orders, the creator subscription price, points exchanges and clubs, in the request and
 * answer shapes of kit/api/PomeApi and app/api/ClubApi. It keeps everything in memory and answers
 * from that. Orders stay unpaid until payOrder, the payment service's notice, is called for one;
 * only then is a membership granted.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProfileApi implements PomeApiServer.Part {

    /** Points each exchange costs (the app's default AppConfigDto.Integral) and the privilege it unlocks. */
    private static final Map<String, Integer> POINT_COSTS = Map.of(
            "custom_backimg", 50, "dynamic_top", 100, "share_style2", 10, "comment_img", 50, "user_recommend", 20);
    private static final Map<String, String> PRIVILEGES = Map.of(
            "custom_backimg", "customBackground", "dynamic_top", "dynamicTop", "share_style2", "extraShareStyle",
            "comment_img", "commentWithPicture", "user_recommend", "userRecommend");

    private final PomeApiServer server;
    /** user id to the ids of the users they follow, in order. */
    private final Map<String, Set<String>> follows = new LinkedHashMap<>();
    /** user id to the ids of the users they blocked (拉黑), in order. */
    private final Map<String, Set<String>> blocks = new LinkedHashMap<>();
    /** user id to (other user id to remark). */
    private final Map<String, Map<String, String>> remarks = new LinkedHashMap<>();
    /** Membership plans (VipComboDto) by id. */
    private final Map<String, JsonObject> combos = new LinkedHashMap<>();
    /** Orders by number: {orderNo, userId, goodsId, paid}. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> subscriptionConfigs = new LinkedHashMap<>();
    /** Clubs (ClubInfo's shape) by id, and each club's members. */
    private final Map<String, JsonObject> clubs = new LinkedHashMap<>();
    private final Map<String, Set<String>> members = new LinkedHashMap<>();

    ProfileApi(PomeApiServer server) {
        this.server = server;
    }

    /** Offers a membership plan of this many months at this price (yuan). */
    public void defineCombo(String id, int months, String price) {
        synchronized (server) {
            JsonObject combo = new JsonObject();
            combo.addProperty("id", id);
            combo.addProperty("month", months);
            combo.addProperty("costPrice", price);
            combo.addProperty("discountPrice", price);
            combo.addProperty("isFirstCoupon", false);
            combos.put(id, combo);
        }
    }

    /** The payment service's notice that this order is paid: a membership plan's order makes its buyer a member. */
    public void payOrder(String orderNo) {
        synchronized (server) {
            JsonObject order = orders.get(orderNo);
            if (order == null || order.get("paid").getAsBoolean()) return;
            order.addProperty("paid", true);
            if (combos.containsKey(order.get("goodsId").getAsString())) {
                server.userById(order.get("userId").getAsString()).getAsJsonObject("memberInfo").addProperty("vip", 1);
            }
        }
    }

    /** The orders placed, in order. */
    public List<String> orderNumbers() {
        synchronized (server) {
            return new ArrayList<>(orders.keySet());
        }
    }

    /** Whom the user blocked, in order. */
    public List<String> blocked(String userId) {
        synchronized (server) {
            return new ArrayList<>(blocks.getOrDefault(userId, Set.of()));
        }
    }

    /** Points earned elsewhere (e.g. daily tasks): adds them to the user's balance. */
    public void grantPoints(String userId, int points) {
        synchronized (server) {
            JsonObject user = server.userById(userId);
            user.addProperty("integral", user.get("integral").getAsInt() + points);
        }
    }

    /** Opens a club with these members; answers its id. */
    public String defineClub(String name, String... memberIds) {
        synchronized (server) {
            String id = String.valueOf(clubs.size() + 1);
            JsonObject club = new JsonObject();
            club.addProperty("id", Long.parseLong(id));
            club.addProperty("name", name);
            club.addProperty("club_type", "1");
            club.addProperty("hash_id", "c" + id);
            clubs.put(id, club);
            members.put(id, new LinkedHashSet<>(List.of(memberIds)));
            return id;
        }
    }

    public Set<String> clubMembers(String clubId) {
        synchronized (server) {
            return new LinkedHashSet<>(members.getOrDefault(clubId, Set.of()));
        }
    }

    @Override
    public JsonElement answer(PomeApiServer.Request request) {
        String route = request.route();
        String[] part = request.path.split("/");
        if (route.startsWith("GET /user/v1/otherUserInfo/")) return otherUser(request.user(), part[4]);
        // type 1 follows a user, type 2 blocks one (AppHttp.reportUser)
        if (route.equals("POST /userfollow/v1/follow")) {
            return "2".equals(request.text("type")) ? block(request.user(), request.text("userCode"), true) : follow(request.user(), request.text("userCode"), true);
        }
        if (route.equals("POST /userfollow/v1/cancelFollow")) {
            return "2".equals(request.text("type")) ? block(request.user(), request.text("userCode"), false) : follow(request.user(), request.text("userCode"), false);
        }
        if (route.equals("POST /userfollow/v1/list")) return followList(request);
        if (route.equals("POST /user/v1/modify")) return modify(request.user(), request.body);
        if (request.method.equals("PUT") && request.path.matches("/v3/api/users/[^/]+/remark")) {
            return remark(request.user(), part[4], request.text("remark"));
        }
        if (request.method.equals("GET") && request.path.matches("/v3/api/users/[^/]+/dynamics")) return dynamics(request, part[4]);
        if (route.equals("POST /payment/v1/memberConfigList")) return combos();
        if (route.equals("POST /payment/v2/pay")) return order(request.user(), request.text("goodsId"), request.text("payType"));
        if (route.equals("POST /v3/api/payments/wechat/orders") || route.equals("POST /v3/api/payments/wechat/contract-orders")) {
            JsonObject pay = order(request.user(), request.text("goodsId"), "android_wechat");
            JsonObject dto = new JsonObject();
            dto.addProperty("orderNo", pay.get("orderNo").getAsString());
            dto.add("payParams", pay);
            return dto;
        }
        if (route.startsWith("GET /v3/api/payments/wechat/orders/")) return paymentStatus(request.user(), part[6]);
        if (route.startsWith("GET /power/v1/buy/")) return buyWithPoints(request.user(), part[4], Integer.parseInt(part[5]));
        if (request.path.equals("/v3/api/subscription_config")) return subscriptionConfig(request);
        if (request.path.startsWith("/v3/api/users/me/clubs") || request.path.startsWith("/v3/api/clubs/")) return club(request, part);
        return null;
    }

    private JsonObject user(String userId) {
        JsonObject user = server.userById(userId);
        if (user == null) throw PomeApiServer.refuse(404, "用户不存在");
        return user;
    }

    /** UserProfileDto: the user's profile as the asker sees it. */
    private JsonElement otherUser(JsonObject me, String userId) {
        JsonObject profile = user(userId).deepCopy();
        String myId = me.get("userId").getAsString();
        profile.addProperty("follow", following(myId).contains(userId));
        profile.addProperty("black", blocks.getOrDefault(myId, Set.of()).contains(userId));
        profile.addProperty("privacyShowLike", true);
        // UserProfileDto carries the privacy block's visible days flat as well.
        profile.add("dynamicVisibleDays", profile.getAsJsonObject("privacy").get("dynamicVisibleDays"));
        String remark = remarks.getOrDefault(myId, Map.of()).get(userId);
        if (remark != null) profile.addProperty("remark", remark);
        return profile;
    }

    Set<String> following(String userId) {
        return follows.computeIfAbsent(userId, key -> new LinkedHashSet<>());
    }

    /** Follows or unfollows; both users' counts follow the change. */
    private JsonElement follow(JsonObject me, String userId, boolean follow) {
        JsonObject other = user(userId);
        String myId = me.get("userId").getAsString();
        if (myId.equals(userId)) throw PomeApiServer.refuse(400, "不能关注自己");
        boolean changed = follow ? following(myId).add(userId) : following(myId).remove(userId);
        if (!changed) throw PomeApiServer.refuse(400, follow ? "已关注" : "未关注");
        int step = follow ? 1 : -1;
        me.addProperty("followCnt", me.get("followCnt").getAsInt() + step);
        other.addProperty("fansCnt", other.get("fansCnt").getAsInt() + step);
        return JsonNull.INSTANCE;
    }

    /** Blocks or unblocks a user. */
    private JsonElement block(JsonObject me, String userId, boolean block) {
        user(userId);
        String myId = me.get("userId").getAsString();
        if (myId.equals(userId)) throw PomeApiServer.refuse(400, "不能拉黑自己");
        Set<String> mine = blocks.computeIfAbsent(myId, key -> new LinkedHashSet<>());
        if (!(block ? mine.add(userId) : mine.remove(userId))) throw PomeApiServer.refuse(400, block ? "已拉黑" : "未拉黑");
        return JsonNull.INSTANCE;
    }

    /** List<UserTargetDto>: type 1 whom the user follows, type 2 their fans, type 3 whom they blocked; a page after lastId. */
    private JsonElement followList(PomeApiServer.Request request) {
        String myId = request.user().get("userId").getAsString();
        List<String> ids = new ArrayList<>();
        if ("3".equals(request.text("type"))) {
            ids.addAll(blocks.getOrDefault(myId, Set.of()));
        } else if ("2".equals(request.text("type"))) {
            follows.forEach((follower, followed) -> {
                if (followed.contains(myId)) ids.add(follower);
            });
        } else {
            ids.addAll(following(myId));
        }
        String lastId = request.text("lastId");
        int size = request.text("size").isEmpty() ? 10 : Integer.parseInt(request.text("size"));
        int from = ids.indexOf(lastId) + 1;
        JsonArray page = new JsonArray();
        for (String id : ids.subList(from, Math.min(ids.size(), from + size))) {
            JsonObject user = user(id);
            JsonObject target = new JsonObject();
            target.addProperty("id", id);
            target.addProperty("userId", id);
            target.add("nickname", user.get("nickname"));
            target.add("avatar", user.get("avatar"));
            target.add("fansCnt", user.get("fansCnt"));
            target.addProperty("follow", following(myId).contains(id));
            target.addProperty("remark", remarks.getOrDefault(myId, Map.of()).get(id));
            target.addProperty("vip", user.getAsJsonObject("memberInfo").get("vip").getAsInt());
            page.add(target);
        }
        return page;
    }

    /** user/v1/modify: {field: value} for the profile's own fields; a blank nickname is refused. */
    private JsonElement modify(JsonObject me, JsonObject body) {
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            String name = field.getKey();
            if (!List.of("nickname", "signature", "gender", "avatar", "background", "pomeId").contains(name)) {
                throw PomeApiServer.refuse(400, "不支持修改 " + name);
            }
            if (name.equals("nickname") && field.getValue().getAsString().isBlank()) {
                throw PomeApiServer.refuse(400, "昵称不能为空");
            }
            me.add(name, field.getValue());
        }
        return JsonNull.INSTANCE;
    }

    /** UserRemarkDto; an empty remark clears it. */
    private JsonElement remark(JsonObject me, String userId, String remark) {
        user(userId);
        Map<String, String> mine = remarks.computeIfAbsent(me.get("userId").getAsString(), key -> new LinkedHashMap<>());
        if (remark.isBlank()) mine.remove(userId);
        else mine.put(userId, remark.trim());
        JsonObject dto = new JsonObject();
        dto.addProperty("id", mine.size());
        dto.addProperty("user_id", userId);
        dto.addProperty("title", mine.get(userId));
        return dto;
    }

    /** Page<PostDto>: the user's posts (PlazaApi's), newest first, `size` a page after the cursor (a post id). */
    private JsonElement dynamics(PomeApiServer.Request request, String userId) {
        user(userId);
        List<JsonObject> all = server.plaza.postsOf(userId, request.query("dynamicType"), request.user().get("userId").getAsString());
        int from = 0;
        while (!request.query("cursor").isEmpty() && from < all.size()
                && !all.get(from++).get("id").getAsString().equals(request.query("cursor"))) { }
        int to = Math.min(all.size(), from + Integer.parseInt(request.query("size")));
        JsonArray list = new JsonArray();
        for (JsonObject post : all.subList(from, to)) {
            // The plaza's posts are all public: none is shown to its author alone.
            if (!post.has("selfVisible")) post.addProperty("selfVisible", false);
            list.add(post);
        }
        JsonObject page = new JsonObject();
        page.addProperty("hasMore", to < all.size());
        page.addProperty("nextCursor", to == 0 ? "" : all.get(to - 1).get("id").getAsString());
        page.add("list", list);
        page.addProperty("total", all.size());
        return page;
    }

    private JsonElement combos() {
        JsonArray list = new JsonArray();
        combos.values().forEach(list::add);
        return list;
    }

    /** OrderPayDto: an unpaid order for goods, with what the pay app is handed (never signed here). */
    private JsonObject order(JsonObject me, String goodsId, String payType) {
        if (goodsId.isEmpty()) throw PomeApiServer.refuse(400, "请选择商品");
        String orderNo = "P" + (100000 + orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("userId", me.get("userId").getAsString());
        order.addProperty("goodsId", goodsId);
        order.addProperty("paid", false);
        orders.put(orderNo, order);
        JsonObject pay = new JsonObject();
        pay.addProperty("orderNo", orderNo);
        pay.addProperty("goodsId", goodsId);
        if (payType.equals("android_alipay")) {
            pay.addProperty("orderString", "out_trade_no=" + orderNo + "&subject=" + goodsId);
        } else {
            pay.addProperty("appid", "YOUR_WECHAT_APP_ID");
            pay.addProperty("prepayid", "prepay-" + orderNo);
            pay.addProperty("partnerid", "partner");
            pay.addProperty("noncestr", orderNo);
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", "");
        }
        return pay;
    }

    /** WechatPaymentStatusDto: "success" once the payment service's notice came, "pending" until then. */
    private JsonElement paymentStatus(JsonObject me, String orderNo) {
        JsonObject order = orders.get(orderNo);
        if (order == null || !order.get("userId").getAsString().equals(me.get("userId").getAsString())) {
            throw PomeApiServer.refuse(404, "订单不存在");
        }
        JsonObject dto = new JsonObject();
        dto.addProperty("orderNo", orderNo);
        dto.addProperty("paymentStatus", order.get("paid").getAsBoolean() ? "success" : "pending");
        return dto;
    }

    /** power/v1/buy/{key}/{count}: takes the points and unlocks the privilege; too few points are refused. */
    private JsonElement buyWithPoints(JsonObject me, String key, int count) {
        Integer cost = POINT_COSTS.get(key);
        if (cost == null || count < 1) throw PomeApiServer.refuse(400, "未知的兑换项目");
        int balance = me.get("integral").getAsInt();
        if (balance < cost * count) throw PomeApiServer.refuse(400, "积分不足");
        me.addProperty("integral", balance - cost * count);
        me.getAsJsonObject("privilege").addProperty(PRIVILEGES.get(key), true);
        return JsonNull.INSTANCE;
    }

    /** SubscriptionConfigDto of the user; PUT takes the fields given. */
    private JsonElement subscriptionConfig(PomeApiServer.Request request) {
        JsonObject config = subscriptionConfigs.computeIfAbsent(request.user().get("userId").getAsString(), key -> {
            JsonObject fresh = new JsonObject();
            fresh.addProperty("enable", false);
            fresh.addProperty("default_price", 0);
            fresh.addProperty("description", "");
            fresh.addProperty("alipay_account", "");
            fresh.addProperty("subscriber_count", 0);
            fresh.addProperty("balance", 0);
            fresh.addProperty("frozen_balance", 0);
            return fresh;
        });
        if (request.method.equals("PUT")) {
            for (Map.Entry<String, JsonElement> field : request.body.entrySet()) {
                if (!config.has(field.getKey())) throw PomeApiServer.refuse(400, "不支持修改 " + field.getKey());
                config.add(field.getKey(), field.getValue());
            }
            config.addProperty("enable", config.get("default_price").getAsInt() > 0);
        }
        return config;
    }

    /** ClubInfo / list of ClubInfo: my clubs, a club, joining and leaving one. */
    private JsonElement club(PomeApiServer.Request request, String[] part) {
        String myId = request.user().get("userId").getAsString();
        if (request.route().equals("GET /v3/api/users/me/clubs")) {
            JsonArray mine = new JsonArray();
            clubs.forEach((id, club) -> {
                if (members.get(id).contains(myId)) mine.add(withCount(id));
            });
            return mine;
        }
        if (!request.path.startsWith("/v3/api/clubs/")) return null;
        String id = part[4];
        if (!clubs.containsKey(id)) throw PomeApiServer.refuse(404, "社群不存在");
        String rest = request.method + " " + request.path.substring(("/v3/api/clubs/" + id).length());
        switch (rest) {
            case "GET ":
                return withCount(id);
            case "POST /join":
                if (!members.get(id).add(myId)) throw PomeApiServer.refuse(400, "已加入该社群");
                return withCount(id);
            case "DELETE /users/me":
                if (!members.get(id).remove(myId)) throw PomeApiServer.refuse(400, "未加入该社群");
                return JsonNull.INSTANCE;
            default:
                return null;
        }
    }

    private JsonObject withCount(String clubId) {
        JsonObject club = clubs.get(clubId).deepCopy();
        club.addProperty("member_count", members.get(clubId).size());
        return club;
    }
}
