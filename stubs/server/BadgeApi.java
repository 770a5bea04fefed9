/*
 * Part of the stand-in for the app's API server (PomeApiServer): the badge centre's routes of
 * app.api.BadgeApi under /v3/api/badge. It keeps in memory the badges on sale, who owns which, the
 * orders and what each user wears, and answers from that. The catalogue holds what defineBadge was
 * given (no badge otherwise). An order stays unpaid until payOrder, the payment service's notice,
 * is called for it; only then is the badge granted.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BadgeApi implements PomeApiServer.Part {

    private static final String BASE = "/v3/api/badge/";
    private static final String[] GROUPS = {"activity", "exclusive", "twin", "user_custom"};
    private static final String[] SLOTS = {"dynamic"};

    private final PomeApiServer server;
    /** badge_id to {badge, sale, benefits, group}. */
    private final Map<String, JsonObject> catalogue = new LinkedHashMap<>();
    /** user id to (badge_id to {granted_at, serial}). */
    private final Map<String, Map<String, JsonObject>> owned = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** user id to the badge ids shown on the profile, and to the slot types' badge ids. */
    private final Map<String, List<String>> displays = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> slots = new LinkedHashMap<>();

    BadgeApi(PomeApiServer server) {
        this.server = server;
    }

    /** Puts a badge on sale at priceCent (0 or less: not on sale), with one benefit of this key if given. */
    public synchronized void defineBadge(String badgeId, String name, int priceCent, String benefitKey) {
        JsonObject badge = new JsonObject();
        badge.addProperty("badge_id", badgeId);
        badge.addProperty("name", name);
        badge.addProperty("icon_url", badgeId + ".png");
        badge.addProperty("giftable", true);
        badge.addProperty("type", 1);
        JsonObject sale = new JsonObject();
        sale.addProperty("price_cent", Math.max(priceCent, 0));
        sale.addProperty("status", priceCent > 0 ? "on_sale" : "ended");
        JsonArray benefits = new JsonArray();
        if (benefitKey != null) {
            JsonObject benefit = new JsonObject();
            benefit.addProperty("key", benefitKey);
            benefit.addProperty("name", benefitKey);
            benefits.add(benefit);
        }
        JsonObject entry = new JsonObject();
        entry.add("badge", badge);
        entry.add("sale", sale);
        entry.add("benefits", benefits);
        catalogue.put(badgeId, entry);
    }

    /** The badge's icon at this address (the stand-in serves no images; tests give a local file). */
    public synchronized void setIcon(String badgeId, String iconUrl) {
        catalogue.get(badgeId).getAsJsonObject("badge").addProperty("icon_url", iconUrl);
    }

    /** The payment service's notice that this order is paid: the order succeeds and its badge is granted. */
    public synchronized void payOrder(String orderNo) {
        JsonObject order = orders.get(orderNo);
        if (order == null || !"pending_payment".equals(order.get("status").getAsString())) return;
        order.addProperty("status", "succeeded");
        grant(order.get("user_id").getAsString(), order.get("badge_id").getAsString());
    }

    /** The routes of app.api.BadgeApi; null for any other. */
    @Override
    public synchronized JsonElement answer(PomeApiServer.Request request) {
        if (!request.path.startsWith(BASE)) return null;
        String rest = request.path.substring(BASE.length());
        String route = request.method + " " + rest;
        if (route.equals("GET definitions")) return definitions();
        String userId = request.user().get("userId").getAsString();
        switch (route) {
            case "GET featured":
                for (JsonObject entry : catalogue.values()) {
                    if (onSale(entry)) return homeItem(entry, userId);
                }
                return new JsonObject();
            case "GET products":
                return products(request, userId);
            case "GET pool":
                return pool(request.query("user_id").isEmpty() ? userId : request.query("user_id"));
            case "GET my_badges":
                return myBadges(userId, request.query("type"));
            case "POST orders":
                return createOrder(userId, request.text("badge_id"));
            case "GET orders":
                return records(request, userId);
            case "POST gift":
                return gift(userId, request.text("to_user_code"), request.text("badge_id"));
            case "POST slots/equip":
                return equip(userId, request.text("type"), request.text("badge_id"));
            case "PUT homepage/displays":
                return showOnProfile(userId, request.body.getAsJsonArray("badge_ids"));
            default:
                break;
        }
        if (request.method.equals("DELETE") && rest.startsWith("slots/")) {
            slots.computeIfAbsent(userId, key -> new LinkedHashMap<>()).remove(rest.substring("slots/".length()));
            publish(userId);
            return new JsonObject();
        }
        if (request.method.equals("GET") && rest.startsWith("orders/")) {
            JsonObject order = orders.get(rest.substring("orders/".length()));
            if (order == null || !order.get("user_id").getAsString().equals(userId)) throw PomeApiServer.refuse(404, "订单不存在");
            return status(order);
        }
        if (request.method.equals("GET") && !rest.contains("/")) return detail(rest, userId);
        return null;
    }

    /** BadgeDefinitionGroupsDto: every badge of the catalogue in its group. */
    synchronized JsonObject definitions() {
        JsonObject groups = new JsonObject();
        groups.addProperty("total_count", catalogue.size());
        for (String group : GROUPS) groups.add(group, new JsonArray());
        for (JsonObject entry : catalogue.values()) groups.getAsJsonArray("activity").add(entry.get("badge"));
        return groups;
    }

    private JsonObject products(PomeApiServer.Request request, String userId) {
        List<JsonObject> onSale = new ArrayList<>();
        for (JsonObject entry : catalogue.values()) if (onSale(entry)) onSale.add(entry);
        int from = request.query("cursor").isEmpty() ? 0 : Integer.parseInt(request.query("cursor"));
        int limit = request.query("limit").isEmpty() ? 12 : Integer.parseInt(request.query("limit"));
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(onSale.size(), from + limit); i++) items.add(homeItem(onSale.get(i), userId));
        JsonObject page = new JsonObject();
        page.add("items", items);
        if (from + limit < onSale.size()) page.addProperty("next_cursor", String.valueOf(from + limit));
        return page;
    }

    /** BadgePoolResponseDto: the catalogue as this user holds it, with what the user shows. */
    private JsonObject pool(String userId) {
        JsonObject pool = new JsonObject();
        Map<String, JsonObject> mine = mine(userId);
        pool.addProperty("total_count", catalogue.size());
        pool.addProperty("obtained_count", mine.size());
        for (String group : GROUPS) pool.add(group, new JsonArray());
        for (JsonObject entry : catalogue.values()) {
            JsonObject item = detail(badgeId(entry), userId);
            item.remove("benefits");
            pool.getAsJsonArray("activity").add(item);
        }
        pool.add("display_config", displayConfig(userId));
        return pool;
    }

    private JsonArray myBadges(String userId, String type) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> own : mine(userId).entrySet()) {
            JsonObject entry = catalogue.get(own.getKey());
            boolean giftable = entry.getAsJsonObject("badge").get("giftable").getAsBoolean();
            if (type.equals("can_gift") && !giftable) continue;
            JsonObject item = new JsonObject();
            item.add("badge", entry.get("badge"));
            item.addProperty("status", "active");
            item.addProperty("granted_at", own.getValue().get("granted_at").getAsString());
            item.addProperty("can_gift", giftable);
            item.add("serial", own.getValue().get("serial"));
            list.add(item);
        }
        return list;
    }

    /** BadgeDetailDto for this user. */
    private JsonObject detail(String badgeId, String userId) {
        JsonObject entry = catalogue.get(badgeId);
        if (entry == null) throw PomeApiServer.refuse(404, "吧唧不存在");
        JsonObject own = mine(userId).get(badgeId);
        JsonObject detail = new JsonObject();
        detail.add("badge", entry.get("badge"));
        detail.addProperty("user_badge_status", own != null ? "active" : "locked");
        detail.addProperty("is_obtained", own != null);
        detail.addProperty("can_gift", own != null && entry.getAsJsonObject("badge").get("giftable").getAsBoolean());
        detail.addProperty("is_equipped", own != null && (displays.getOrDefault(userId, List.of()).contains(badgeId)
                || slots.getOrDefault(userId, Map.of()).containsValue(badgeId)));
        detail.add("sale", entry.get("sale"));
        detail.add("benefits", entry.get("benefits"));
        if (own != null) {
            detail.addProperty("granted_at", own.get("granted_at").getAsString());
            detail.add("serial", own.get("serial"));
        }
        return detail;
    }

    /** BadgePurchaseOrderDto: a new order waiting for payment, with the string the pay app takes. */
    private JsonObject createOrder(String userId, String badgeId) {
        JsonObject entry = catalogue.get(badgeId);
        if (entry == null || !onSale(entry)) throw PomeApiServer.refuse(400, "该吧唧暂不可购买");
        if (mine(userId).containsKey(badgeId)) throw PomeApiServer.refuse(400, "你已拥有这枚吧唧");
        String orderNo = "B" + (System.currentTimeMillis() % 100_000_000L) + (orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("order_no", orderNo);
        order.addProperty("user_id", userId);
        order.addProperty("badge_id", badgeId);
        order.addProperty("amount_cent", entry.getAsJsonObject("sale").get("price_cent").getAsInt());
        order.addProperty("status", "pending_payment");
        order.addProperty("created_at", Instant.now().getEpochSecond());
        orders.put(orderNo, order);
        JsonObject answer = status(order);
        answer.addProperty("amount_cent", order.get("amount_cent").getAsInt());
        answer.addProperty("order_string", "out_trade_no=" + orderNo + "&total_amount=" + order.get("amount_cent").getAsInt());
        return answer;
    }

    private JsonObject records(PomeApiServer.Request request, String userId) {
        JsonArray items = new JsonArray();
        for (JsonObject order : orders.values()) {
            if (!order.get("user_id").getAsString().equals(userId)) continue;
            JsonObject badge = catalogue.get(order.get("badge_id").getAsString()).getAsJsonObject("badge");
            JsonObject record = status(order);
            record.addProperty("badge_id", badge.get("badge_id").getAsString());
            record.addProperty("badge_name", badge.get("name").getAsString());
            record.addProperty("image_url", badge.get("icon_url").getAsString());
            record.addProperty("amount_cent", order.get("amount_cent").getAsInt());
            items.add(record);
        }
        JsonObject page = new JsonObject();
        page.add("items", items);
        return page;
    }

    /** Moves an owned, giftable badge to another user; it leaves the giver's profile and slots. */
    private JsonObject gift(String userId, String toUserId, String badgeId) {
        if (server.userById(toUserId) == null) throw PomeApiServer.refuse(404, "用户不存在");
        if (toUserId.equals(userId)) throw PomeApiServer.refuse(400, "不能赠送给自己");
        JsonObject own = mine(userId).get(badgeId);
        if (own == null || !catalogue.get(badgeId).getAsJsonObject("badge").get("giftable").getAsBoolean()) {
            throw PomeApiServer.refuse(400, "这枚吧唧当前不可赠送");
        }
        if (mine(toUserId).containsKey(badgeId)) throw PomeApiServer.refuse(400, "对方已拥有这枚吧唧");
        mine(userId).remove(badgeId);
        mine(toUserId).put(badgeId, own);
        displays.getOrDefault(userId, new ArrayList<>()).remove(badgeId);
        slots.getOrDefault(userId, new LinkedHashMap<>()).values().remove(badgeId);
        publish(userId);
        publish(toUserId);
        return new JsonObject();
    }

    private JsonObject equip(String userId, String type, String badgeId) {
        if (!List.of(SLOTS).contains(type)) throw PomeApiServer.refuse(400, "没有这个佩戴位");
        if (!mine(userId).containsKey(badgeId)) throw PomeApiServer.refuse(400, "还没有获得这枚吧唧");
        slots.computeIfAbsent(userId, key -> new LinkedHashMap<>()).put(type, badgeId);
        publish(userId);
        JsonObject answer = new JsonObject();
        answer.add("badge", catalogue.get(badgeId).get("badge"));
        answer.addProperty("equipped_at", Instant.now().toString());
        answer.add("slot_config", slotConfig(type));
        return answer;
    }

    /** The badges shown beside the user's nickname, in order, at most five and only owned ones. */
    private JsonObject showOnProfile(String userId, JsonArray badgeIds) {
        List<String> ids = new ArrayList<>();
        if (badgeIds != null) {
            for (JsonElement id : badgeIds) {
                String badgeId = id.getAsString();
                if (!mine(userId).containsKey(badgeId)) throw PomeApiServer.refuse(400, "还没有获得这枚吧唧");
                if (!ids.contains(badgeId) && ids.size() < 5) ids.add(badgeId);
            }
        }
        displays.put(userId, ids);
        publish(userId);
        return new JsonObject();
    }

    /**
     * Writes the user's box into their profile, so their page shows what they wear, with the
     * benefits of the worn badges as the profile's badge entitlements (a benefit holds while worn).
     */
    private void publish(String userId) {
        JsonObject profile = server.userById(userId);
        if (profile == null) return;
        profile.add("display_config", displayConfig(userId));
        JsonArray entitlements = new JsonArray();
        for (String badgeId : catalogue.keySet()) {
            if (!displays.getOrDefault(userId, List.of()).contains(badgeId) && !slots.getOrDefault(userId, Map.of()).containsValue(badgeId)) continue;
            for (JsonElement benefit : catalogue.get(badgeId).getAsJsonArray("benefits")) entitlements.add(benefit.getAsJsonObject().get("key"));
        }
        profile.add("badgeEntitlements", entitlements);
    }

    /** BadgeBoxConfigDto: the shown badges and the slots. */
    private JsonObject displayConfig(String userId) {
        JsonObject config = new JsonObject();
        JsonArray shown = new JsonArray();
        for (String badgeId : displays.getOrDefault(userId, List.of())) shown.add(catalogue.get(badgeId).get("badge"));
        config.add("homepage_display", shown);
        JsonArray slotList = new JsonArray();
        for (String type : SLOTS) {
            JsonObject slot = new JsonObject();
            String badgeId = slots.getOrDefault(userId, Map.of()).get(type);
            if (badgeId != null) {
                slot.addProperty("badge_id", badgeId);
                slot.add("badge", catalogue.get(badgeId).get("badge"));
            }
            slot.add("slot_config", slotConfig(type));
            slotList.add(slot);
        }
        config.add("slots", slotList);
        return config;
    }

    private static JsonObject slotConfig(String type) {
        JsonObject config = new JsonObject();
        config.addProperty("type", type);
        config.addProperty("name", "动态");
        return config;
    }

    private void grant(String userId, String badgeId) {
        int sold = 0;
        for (Map<String, JsonObject> badges : owned.values()) if (badges.containsKey(badgeId)) sold++;
        JsonObject serial = new JsonObject();
        serial.addProperty("number", sold + 1);
        JsonObject own = new JsonObject();
        own.addProperty("granted_at", Instant.now().toString());
        own.add("serial", serial);
        mine(userId).put(badgeId, own);
    }

    private JsonObject homeItem(JsonObject entry, String userId) {
        JsonObject item = new JsonObject();
        item.add("badge", entry.get("badge"));
        item.add("sale", entry.get("sale"));
        item.add("benefits", entry.get("benefits"));
        item.addProperty("is_obtained", mine(userId).containsKey(badgeId(entry)));
        return item;
    }

    private static JsonObject status(JsonObject order) {
        JsonObject status = new JsonObject();
        status.addProperty("order_no", order.get("order_no").getAsString());
        status.addProperty("status", order.get("status").getAsString());
        status.addProperty("created_at", order.get("created_at").getAsLong());
        return status;
    }

    private Map<String, JsonObject> mine(String userId) {
        return owned.computeIfAbsent(userId, key -> new LinkedHashMap<>());
    }

    private static boolean onSale(JsonObject entry) {
        return "on_sale".equals(entry.getAsJsonObject("sale").get("status").getAsString());
    }

    private static String badgeId(JsonObject entry) {
        return entry.getAsJsonObject("badge").get("badge_id").getAsString();
    }
}
