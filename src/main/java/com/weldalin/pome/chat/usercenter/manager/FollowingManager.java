/*
 * Keeps the current user's sidebar entries in one map keyed by sender id, stored as Gson JSON in
 * CacheStore under side_bar_v3 followed by the user id. The constructor loads the map.
 * updateSidebarModels, mergeRemote, removeReadMessageIds and removeSidebar change it, then save it
 * and post EventMessage(7001) on the default EventBus. Entries of type message whose sender or
 * user info id is the current account are dropped on load, merge and update. A stranger entry
 * carries the newFriends list read by isHangUp and getNewFriendCount.
 */
package com.weldalin.pome.chat.usercenter.manager;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.weldalin.pome.chat.baselib.data.protocol.EventMessage;
import com.weldalin.pome.network.core.BaseResp;
import com.weldalin.pome.network.dto.message.SidebarModel;
import com.weldalin.pome.network.dto.user.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.prefs.AccountHolder;
import ui.util.Logger;
import app.lifecycle.CacheStore;
import app.util.MessageSender;

public class FollowingManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built object.
     */
    public static volatile FollowingManager instance;

    public final Map<String, Boolean> statusByKey = new HashMap<>();
    public final Map<String, List<String>> remoteBarIds = new HashMap<>();
    public final List<String> pendingIds = new ArrayList<>();
    public final Map<String, Map<String, String>> typeCache = new HashMap<>();


    /**
     * Not final: loadSidebar and setUserId replace the whole map, so a map got earlier from
     * getSidebarModels is then no longer the one being saved.
     */
    public Map<String, SidebarModel> sidebarModels = new HashMap<>();

    public String userId = CacheStore.getString("key_sp_userid");

    public FollowingManager() {
        loadSidebar();
    }

    public static FollowingManager getInstance() {
        if (instance == null) {
            synchronized (FollowingManager.class) {
                if (instance == null) {
                    instance = new FollowingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Looks only inside the stranger entry's newFriends list and returns the first match's hang-up
     * flag. It returns false when there is no stranger entry or no sender matches.
     */
    public boolean isHangUp(String senderId) {
        SidebarModel model = sidebarModels.get("stranger");
        if (model != null && !model.getNewFriends().isEmpty()) {
            List<SidebarModel> friends = model.getNewFriends();
            for (SidebarModel m : friends) {
                if (m.getSenderId() != null && m.getSenderId().equals(senderId)) {
                    Log.e("FollowingManager", "获取count"+m.getSenderId()+"--"+m.getMessageCount());
                    return m.isHangUp();
                }
            }
        }
        return false;
    }

    /**
     * Clears memory only: nothing is saved or posted, so the stored JSON remains and a later
     * loadSidebar brings it back.
     */
    public void clearAll() {
        statusByKey.clear();
        remoteBarIds.clear();
        pendingIds.clear();
        sidebarModels.clear();
    }

    /**
     * Returns how many items the stranger entry's newFriends list holds, not a sum of their
     * message counts; it returns 0 when there is no stranger entry.
     */
    public int getNewFriendCount() {
        for (Map.Entry<String, SidebarModel> entry : sidebarModels.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equals("stranger")) {
                SidebarModel model = entry.getValue();
                if (model != null) {
                    Log.e("通讯录","新朋友未读消息总数" + model.getNewFriends().size());
                    return model.getNewFriends().size();
                }
            }
        }
        return 0;
    }

    public void removeSidebar(String conversation) {
        sidebarModels.remove(conversation);
        saveSidebar();
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(7001));
    }

    public Map<String, SidebarModel> getSidebarModels() {
        return sidebarModels;
    }

    /**
     * 检查消息是否应该被过滤（发送者或用户信息ID在拉黑列表中）
     * @param model SidebarModel
     * @return true表示应该被过滤
     */
    public final boolean isBlockedMessage(SidebarModel model) {
        // Only entries of type message are ever filtered; a null model or any other type passes.
        if (model == null || !"message".equals(model.getType())) {
            return false;
        }
        com.weldalin.pome.network.dto.user.UserInfo userInfo = model.getUserInfo();
        // Filtered when either the sender id or the user info id belongs to the current account.
        return AccountHolder.INSTANCE.isCurrentUser(model.getSenderId())
                || (userInfo != null && AccountHolder.INSTANCE.isCurrentUser(userInfo.getId()));
    }

    public final boolean isBlockedEntry(Map.Entry<String, SidebarModel> entry) {
        return isBlockedMessage(entry.getValue());
    }

    /**
     * Strips the given ids from every message entry and returns those actually found. Example: an
     * entry with [a,b,c] and read ids {b,x} becomes [a,c] with count 2, and the result is {b}.
     */
    public Set<String> removeReadMessageIds(Set<String> readMessageIds) {
        if (readMessageIds == null || readMessageIds.isEmpty()) {
            return Collections.emptySet();
        }
        Set<String> removedMessageIds = new HashSet<>();
        for (SidebarModel model : sidebarModels.values()) {
            if (!"message".equals(model.getType())) {
                continue;
            }
            List<String> currentMessageIds = model.getMessageIds();
            List<String> nextMessageIds = new ArrayList<>();
            for (String messageId : currentMessageIds) {
                if (readMessageIds.contains(messageId)) {
                    removedMessageIds.add(messageId);
                } else {
                    nextMessageIds.add(messageId);
                }
            }
            if (nextMessageIds.size() != currentMessageIds.size()) {
                model.setMessageIds(nextMessageIds);
                model.setMessageCount(nextMessageIds.size());
                model.setHangUp(!nextMessageIds.isEmpty());
            }
        }
        if (!removedMessageIds.isEmpty()) {
            saveSidebar();
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(7001));
        }
        return removedMessageIds;
    }

    public final void loadSidebar() {
        Gson gson = new Gson();
        String key = "side_bar_v3" + userId;
        String data = CacheStore.getString(key);
        Type type = new TypeToken<Map<String, SidebarModel>>() {
        }.getType();

        try {
            // When nothing is stored, Gson returns null and the current map is kept as it is.
            Map<String, SidebarModel> models = gson.fromJson(data, type);
            if (models != null && !models.isEmpty()) {
                // 使用removeIf过滤拉黑的消息
                boolean hasBlockedMessage = models.entrySet().removeIf(entry -> isBlockedEntry(entry));

                // 到这里一定非空
                sidebarModels = models;
                // 如果有被移除的消息，保存更新后的列表
                if (hasBlockedMessage) {
                    // removeIf returned true, so the pruned map is written back and the filtered
                    // entries stay gone on the next load.
                    saveSidebar();
                }
            }
        } catch (JsonSyntaxException e) {
            // On a parse failure sidebarModels keeps its previous contents.
            Logger.error("FollowingManager", "Failed to parse sidebar data, clearing corrupted data", e);
            // 清除损坏的数据，避免下次再次解析失败
            CacheStore.putString(key, "");
        }
    }

    /**
     * Three-way merge per message entry: remoteMessageIds is the base from the last sync,
     * messageIds is the local view, remoteList is the new server state, and localMessageIds are
     * ids to hide. Example: base [a,b], local [b,c], remote [b,d], nothing hidden. Local ids not
     * in base are [c], then b and d are appended, giving [c,b,d] with count 3, and [b,d] becomes
     * the new base.
     */
    public void mergeRemote(List<SidebarModel> remoteList, Set<String> localMessageIds) {
        // 1. 有效 remote 数据按 senderId 索引，过滤拉黑的
        Map<String, SidebarModel> remoteMap = new HashMap<>();
        for (SidebarModel item : remoteList) {
            if (item.getSenderId() != null && !isBlockedMessage(item)) {
                remoteMap.put(item.getSenderId(), item);
            }
        }

        // 2. 遍历本地消息类型，以本地为主
        for (Map.Entry<String, SidebarModel> entry : sidebarModels.entrySet()) {
            SidebarModel local = entry.getValue();
            if (!"message".equals(local.getType())) {
                continue;
            }

            // base = 上次同步到状态，new = 本次同步到状态
            List<String> baseIds = local.getRemoteMessageIds() == null
                    ? new ArrayList<>()
                    : local.getRemoteMessageIds();
            // 远端删除的 = base 中有但 messageIds 中不存在的
            List<String> remoteDeleted = new ArrayList<>(baseIds);
            remoteDeleted.removeAll(local.getMessageIds());

            // 当前期本地新增的 = messageIds 中有但 base 中不存在的
            List<String> localNew = new ArrayList<>(local.getMessageIds());
            localNew.removeAll(baseIds);
            localNew.removeAll(localMessageIds);

            // Removing here leaves remoteMap holding only senders with no local message entry,
            // which step 3 then adds.
            SidebarModel remote = remoteMap.remove(entry.getKey());

            // new = remote - 远端删除 - 本地新增 - 已读
            List<String> newRemoteIds = remote == null
                    ? new ArrayList<>()
                    : new ArrayList<>(remote.getMessageIds());

            for (String id : newRemoteIds) {
                // The localNew check stops an id from being listed twice; local additions come
                // first, then remote ids in server order.
                if (!remoteDeleted.contains(id) && !localMessageIds.contains(id) && !localNew.contains(id)) {
                    localNew.add(id);
                }
            }

            // 保存本次同步到状态，作为下次 base
            local.setRemoteMessageIds(newRemoteIds);

            // 本地最终显示列表: 本地新增 + remote有效ID
            local.setMessageIds(localNew);
            local.setMessageCount(localNew.size());
            local.setHangUp(!localNew.isEmpty());

            // When the server no longer lists the sender, the entry stays, reduced to its local
            // additions, and its bar id, user info and timestamp are left unchanged.
            if (remote != null) {
                local.setRemoteBarId(remote.getId());
                local.setUserInfo(remote.getUserInfo());
                // Keeps the later of the two timestamps, so a merge never moves an entry back.
                local.setTimestamp(Math.max(local.getTimestamp(), remote.getTimestamp()));
            }
        }

        // 3. 本地没有但 remote 有的，也需要补过滤
        for (Map.Entry<String, SidebarModel> entry : remoteMap.entrySet()) {
            SidebarModel item = entry.getValue();
            // The full server list becomes the next base, while only ids outside localMessageIds
            // are shown. The loop above skips non-message entries before removing from remoteMap,
            // so a remote item whose sender matches such an entry overwrites it here.
            item.setRemoteBarId(item.getId());
            item.setRemoteMessageIds(new ArrayList<>(item.getMessageIds()));
            List<String> filtered = new ArrayList<>(item.getMessageIds());
            filtered.removeAll(localMessageIds);
            item.setMessageIds(filtered);
            item.setMessageCount(filtered.size());
            item.setHangUp(!item.getMessageIds().isEmpty());
            sidebarModels.put(entry.getKey(), item);
        }

        saveSidebar();
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(7001));
    }

    public final void saveSidebar() {
        Gson gson = new Gson();
        // The whole map is serialized each time, per user through the userId suffix on the key.
        String shareData = gson.toJson(sidebarModels);
        Log.e("SidebarManager 保存", shareData);
        CacheStore.putString("side_bar_v3" + userId, shareData);
    }

    public void updateSidebar(List<SidebarModel> models) {
        updateSidebarModels(models, true);
    }

    public void updateSidebarModels(List<SidebarModel> models, Boolean updateRepo) {
        if (models == null || models.isEmpty()) {
            return;
        }
        // Current time in milliseconds times 1000, so 1500 ms becomes 1500000; each entry added or
        // merged here gets this value.
        long cTime = System.currentTimeMillis() * 1000;
        boolean handled = false;

        for (SidebarModel model : models) {
            if (model == null) {
                continue;
            }

            String senderId = model.getSenderId();
            if (senderId == null) {
                continue;
            }

            // 先处理拉黑逻辑，如果用户在拉黑列表中，直接删除消息
            if (isBlockedMessage(model)) {
                // handled is set only when an entry was really removed, and it forces a save even
                // when updateRepo is false.
                if (sidebarModels.remove(senderId) != null) {
                    handled = true;
                }
                continue;
            }

            // Carrying over remoteMessageIds and remoteBarId keeps the base that the next
            // mergeRemote compares against.
            SidebarModel existingModel = sidebarModels.get(senderId);
            if (existingModel != null) {
                // 保留原有的 remoteMessageIds，不会覆盖
                model.setRemoteMessageIds(existingModel.getRemoteMessageIds());
                // 保留原有的 remoteBarId
                model.setRemoteBarId(existingModel.getRemoteBarId());
            }
            // The stranger entry is replaced whole, including its newFriends list.
            if ("stranger".equals(senderId)) {
                // 作为新朋友条目使用，直接覆盖，不做递增合并。
                model.setTimestamp(cTime);
                sidebarModels.put(senderId, model);
            } else if (existingModel != null) {
                long eTime = existingModel.getTimestamp();
                long nTime = model.getTimestamp();

                // An incoming model whose timestamp is not greater than the stored one is dropped
                // without any change. The stored timestamp is the cTime this method set.
                if (nTime > eTime) {
                    List<String> oIds = existingModel.getMessageIds();
                    List<String> nIds = model.getMessageIds();

                    // Old ids followed by new ones: [a,b] plus [c] gives [a,b,c], with count 3 and
                    // hang-up true.
                    List<String> mergeIds = new ArrayList<>();
                    mergeIds.addAll(oIds);
                    mergeIds.addAll(nIds);

                    model.setMessageIds(mergeIds);
                    model.setMessageCount(mergeIds.size());
                    model.setTimestamp(cTime);
                    model.setHangUp(!mergeIds.isEmpty());

                    Logger.debug("FollowingManager",
                            String.format("更新Sidebar：userId=%s, total=%d, hangUp=%s, oldTs=%d -> newTs=%d",
                                    senderId, mergeIds.size(), model.isHangUp(), eTime, model.getTimestamp()));

                    sidebarModels.put(senderId, model);
                }
            } else {
                // 新的联系人，直接添加
                model.setTimestamp(cTime);
                sidebarModels.put(senderId, model);
            }
        }

        // The 7001 event below is posted even when nothing was saved.
        if (updateRepo || handled) {
            saveSidebar();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(7001));
    }

    /**
     * Null counts as the empty id, and an id equal to the current one does nothing.
     */
    public void setUserId(String id) {
        if (id == null) {
            id = "";
        }
        if (TextUtils.equals(userId, id)) {
            return;
        }

        // Replaced before loading, because loadSidebar keeps the current map when nothing valid is
        // stored. A user with no saved data therefore starts empty instead of seeing the previous
        // user's entries.
        sidebarModels = new HashMap<>();
        userId = id;

        if (!userId.isEmpty()) {
            loadSidebar();
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(7001));
    }

    public interface RespCallback {
        void onResult(BaseResp resp);
    }

    /**
     * The callback runs only on success, with the response cast to BaseResp. On error it is never
     * called, and a non-empty reason is shown through MessageSender instead.
     */
    public void toggleNotification(UserInfo userInfo, FollowingManager.RespCallback callback) {
        FollowingApiBridge.toggleNotification(userInfo.getId(), new FollowingApiBridge.Callback() {
            @Override
            public void onSuccess(Object data) {
                BaseResp resp = (BaseResp) data;
                handleResult(resp);
            }

            public void handleResult(BaseResp resp) {
                callback.onResult(resp);
            }

            @Override
            public void onError(String reason) {
                Logger.warn("FollowingManager", "toggleNotification failed "+reason);
                if (!TextUtils.isEmpty(reason)) {
                    MessageSender.sendMessage(reason);
                }
            }
        });
    }

    /**
     * 更新新朋友通知开关状态
     */
    public void updateNewFriendNotify(boolean isReceiveNotify) {
        // On success the returned Boolean is written into the cached current user, which is then
        // saved through AccountHolder; failures are only logged.
        FollowingApiBridge.updateNewFriendNotify(isReceiveNotify, new FollowingApiBridge.Callback() {
            @Override
            public void onSuccess(Object data) {
                Boolean notifyState = (Boolean) data;
                Log.d("FollowingManager", "updateNewFriendNotify success: " + notifyState);
                // 同步更新 AccountHolder 中的用户信息
                com.weldalin.pome.network.dto.user.UserInfo user = AccountHolder.INSTANCE.getCurrentUserInfo();
                if (user != null) {
                    user.setNewFriendNotifyState(notifyState);
                    AccountHolder.INSTANCE.saveLoginUser(user);
                }
            }

            @Override
            public void onError(String reason) {
                Log.d("FollowingManager", "updateNewFriendNotify failed: " + reason);
            }
        });
    }
}
