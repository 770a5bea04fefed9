/*
 * UserInfo holds one user's profile and serves both as a Gson JSON model and as an ObjectBox
 * entity. SerializedName maps the server's snake_case keys onto the camelCase fields. Most fields
 * start with empty strings or fixed defaults, so a key absent from the JSON leaves that default in
 * place. The tags list is stored as a single String column through StringListConverter.
 * displayName chooses the label shown for the user, and getId/setId expose userId under the name
 * id.
 */
package com.weldalin.pome.chat.database.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.weldalin.pome.chat.utils.StringListConverter;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Unique;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 用户信息
 */
@Keep
@Entity
public class UserInfo implements Serializable {
    /**
     * Local ObjectBox key, separate from the server's userId; it stays 0 until ObjectBox assigns a
     * value when the object is first put.
     */
    public @Id long dbId;

    /**
     * Unique lets ObjectBox refuse a second stored object with the same userId, so an update has
     * to reuse the stored object's dbId instead of inserting a fresh one.
     */
    @Unique
    @SerializedName("id")
    public String userId = "";
    /**
     * 用户名
     */
    public String username = "";
    /**
     * 昵称
     */
    public String nickname = "";
    /**
     * 用户状态
     */
    public String status = "";
    /**
     * 头像
     */
    public String avatar = "";
    /**
     * 电话号码
     */
    @SerializedName("phone_number")
    public String phoneNumber = "";
    /**
     * 个性签名
     */
    public String slogan = "";
    /**
     * 生日
     */
    public String birthday = "";
    /**
     * 区域代码，例如86中国
     */
    @SerializedName("area_code")
    public String areaCode = "";
    /**
     * With no SerializedName, Gson matches the JSON key "mbti" exactly.
     */
    public String mbti = "";

    /**
     * These two keep their camelCase names in JSON, unlike blocked_at and the other snake_case
     * keys.
     */
    public String createAt = "";
    public String updateAt = "";
    /**
     * An empty string is the default when no time is sent.
     */
    @SerializedName("blocked_at")
    public String blockedAt = "";
    @SerializedName("interested_at")
    public String interestedAt = "";
    /**
     * 信用评分
     */
    public float reputation = 0;
    /**
     * 性别
     */
    public int gender = -1;
    /**
     * 分数
     */
    public int score = 0;
    /**
     * 粉丝人数
     */
    @SerializedName("follower_count")
    public int followerCount = 0;
    /**
     * 关注人数
     */
    @SerializedName("following_count")
    public int followingCount = 0;
    /**
     * 是否隐藏性别
     */
    @SerializedName("hide_gender")
    public boolean hideGender = false;
    /**
     * 是否隐藏年龄
     */
    @SerializedName("hide_age")
    public boolean hideAge = false;
    /**
     * 是否隐藏地区
     */
    @SerializedName("hide_area")
    public boolean hideArea = false;
    /**
     * 是否隐藏星座
     */
    @SerializedName("hide_constellation")
    public boolean hideConstellation = false;
    /**
     * 是否隐藏星球
     */
    @SerializedName("hide_club")
    public boolean hideClub = false;
    /**
     * 是否隐藏粉丝数
     */
    @SerializedName("hide_followerCount")
    public boolean hideFollowerCount = false;
    /**
     * 是否用户资料被收藏
     */
    @SerializedName("is_user_profile_collected")
    public boolean isUserProfileCollected = false;
    /**
     * 是否新朋友提示
     */
    @SerializedName("new_friend_notify_state")
    public boolean newFriendNotifyState = true;
    /**
     * 关系列表ID
     */
    @SerializedName("contact_id")
    public String contactId = "";
    /**
     * 备注名
     */
    @SerializedName("remark_title")
    public String remarkTitle = "";
    /**
     * 关注状态
     */
    @SerializedName("follow_status")
    public String followStatus = "";
    /**
     * 最近一次评价值
     */
    @SerializedName("last_vote_value")
    public Integer lastVoteValue = 0;
    /**
     * 是否开启消息通知
     */
    public boolean notify = true;
    /**
     * 是否来自关注列表
     */
    @SerializedName("is_from_following")
    public boolean isFromFollowing = false;
    /**
     * 是否来自星球
     */
    @SerializedName("is_from_club")
    public boolean isFromClub = false;
    /**
     * 标签列表
     */
    @Convert(converter = StringListConverter.class, dbType = String.class)
    public List<String> tags = Collections.emptyList();
    /**
     * 是否隐藏余额
     */
    @SerializedName("hide_balance")
    public boolean hideBalance = false;
    /**
     * 账户余额
     */
    @SerializedName("balance")
    public String balance = "0.0";
    /**
     * 支付宝账号
     */
    @SerializedName("alipay_account")
    public String alipayAccount;
    /**
     * 认证称号
     */
    @SerializedName("auth_label")
    public String authLabel;
    /**
     * 认证等级
     */
    @SerializedName("auth_level")
    public int authLevel = 0;
    /**
     * hashId, alipayAccount and authLabel have no initializer, so they can be null where the other
     * strings default to empty.
     */
    @SerializedName("hash_id")
    public String hashId;

    /**
     * ObjectBox needs this no-arg constructor, and it lets Gson keep the field defaults.
     */
    public UserInfo() {
    }

    /**
     * Every other field keeps its default, and dbId stays 0, so a put inserts a new row.
     */
    public UserInfo(String uid, String username, String nickname) {
        this.userId = uid;
        this.username = username;
        this.nickname = nickname;
    }

    /**
     * Status "deleted" takes precedence, then a non-empty remarkTitle, then nickname, and finally
     * "". For example, status "active", remarkTitle "" and nickname "Amy" give "Amy".
     */
    public String displayName() {
        if ("deleted".equals(status)) {
            // Returned even when a remark name is set.
            return "用户已注销";
        }
        // 当有备注名时 优先备注名
        return (remarkTitle != null && !remarkTitle.isEmpty()) ? remarkTitle : (nickname != null ? nickname : "");
    }

    /**
     * This is the server userId, not dbId.
     */
    public String getId() {
        return userId;
    }

    public void setId(String id) {
        this.userId = id;
    }
}
