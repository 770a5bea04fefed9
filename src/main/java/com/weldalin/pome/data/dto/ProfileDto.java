/*
 * Holds the signed-in user's full profile, filled either by Gson from JSON or by from(Account)
 * from a stored Account record. Related settings are grouped into nested holder classes (chat,
 * login accounts, membership, privileges, mailbox, ban, privacy, notice switches), so callers
 * reach them as profile.privacy.showLike and similar. from() allocates each nested holder it
 * fills, but leaves noticeSwitch, badgeEntitlements and pomeId unset. Privacy visibility is kept
 * twice, as top-level hide flags and as inverted show flags inside privacy, and from() derives the
 * second from the first.
 */
package com.weldalin.pome.data.dto;

import com.google.gson.annotations.SerializedName;
import com.weldalin.pome.data.dto.badge.BadgeBoxConfigDto;

import entity.Account;

import days.DayValueHelper;

import java.io.Serializable;
import java.util.List;

public class ProfileDto implements Serializable {
    /**
     * Entitlement key string; from() never fills badgeEntitlements, so profiles built from an
     * Account carry none.
     */
    public static final String BADGE_ENTITLEMENT_AD_FREE = "ad_free";
    public String token;
    public Chat chat;
    public String userId, nickname, avatar, pomeId;
    public String signature;
    public String background;
    public Integer gender;
    public LoginAccount loginAccount;
    public ReputationDto reputation;
    public Integer followCnt, fansCnt;
    public Integer postCnt, questionCnt, answerCnt;
    public Integer answerPrivacyCnt;
    public Integer likeCnt;
    public MailboxDto mailbox;
    public Integer integral;
    public Boolean existPassword;
    public MemberInfo memberInfo;
    public PrivilegeDto privilege;
    public BanDto ban;
    public PrivacyDto privacy;
    public NoticeSwitch noticeSwitch;
    public Boolean hideFollowerCount;
    public Integer watermark;
    public Boolean hideClub; // 公会
    /**
     * Gson reads and writes this field under the JSON key display_config rather than its Java
     * name.
     */
    @SerializedName("display_config")
    public BadgeBoxConfigDto badgeBoxConfig;
    public List<String> badgeEntitlements;
    /**
     * Named in snake case so the JSON key matches without an annotation; from() sets it to null.
     */
    public SubscriptionConfigDto subscription_config;

    public static class Chat {
        public Integer visibility;
    }

    public static class LoginAccount {
        public String mobile, qq, wx, wb;
    }

    public static class ReputationDto {
        public Double score;
    }

    public static class MemberInfo {
        public Integer growth;
        public Integer growthUp;
        public Integer vip;
        public Boolean isExpired;
        public Long endTime;
    }

    public static class PrivilegeDto {
        /**
         * Primitive defaults stay in effect only when Gson omits a key; from() overwrites all five
         * fields.
         */
        public boolean customBackground = false;
        public boolean dynamicTop = false;
        public boolean extraShareStyle = false;
        public int commentWithPicture = -1; // 1: 可以， 0：不可以， -1:加载中
        public int userRecommend = -1; // 1: 是， 0：否， -1:加载中
    }

    public static class BanDto {
        public String info;
        public String time;
    }

    public static class MailboxDto {
        public String code;
        public String description;
        public Boolean cleanly;
        /**
         * from() replaces this default with the Account value.
         */
        public Boolean webQuestionBlocked = false; // 网页邀请弹窗：true-已禁止，false-未禁止，null-加载中
    }

    public static class NoticeSwitch {
        /**
         * from() never creates a NoticeSwitch, so this default only applies to instances made by
         * Gson or by direct construction.
         */
        public Integer wxPush = 2; // 1:开启，2:关闭
        public Boolean question, answer, follow, like, comment; // true:开启，false:关闭
        public Boolean systemNotice;
    }


    public static class PrivacyDto {
        public Boolean showFollowLists; // 关注列表是否公开（开启：true）
        public Boolean showLike; // 开启点赞：true
        public Integer dynamicVisibleDays; // -1or0 所有动态，30 最近30天，7 最近7天，999 自己可见, 9999 仅好友可见
        public Integer qaVisibleDays; // -1 所有问答，784 仅自己可见
        public Boolean showClub; // true 公开 公会
    }

    /**
     * Builds a new profile from an Account by copying values field by field into freshly created
     * nested holders. memberInfo.growth and growthUp are left null, and only the privacy fields
     * set below are filled.
     */
    public static ProfileDto from(Account account) {
        ProfileDto profile = new ProfileDto();
        profile.token = account.token;
        // user
        profile.userId = account.userId;
        profile.nickname = account.nickname;
        profile.avatar = account.avatar;
        profile.background = account.background;
        profile.signature = account.signature;
        profile.reputation = new ReputationDto();
        profile.reputation.score = account.reputationScore;
        profile.gender = account.gender;
        // count
        profile.followCnt = account.followCnt;
        profile.fansCnt = account.fansCnt;
        profile.questionCnt = account.questionCnt;
        profile.answerCnt = account.answerCnt;
        profile.answerPrivacyCnt = account.answerPrivacyCnt;
        profile.postCnt = account.postCnt;
        profile.likeCnt = account.likeCnt;
        profile.integral = account.integral;
        // password
        profile.existPassword = account.existPassword;
        profile.watermark = account.watermark;
        profile.chat = new Chat();
        profile.chat.visibility = account.chatVisibility;
        // login account
        profile.loginAccount = new LoginAccount();
        profile.loginAccount.mobile = account.accountMobile;
        profile.loginAccount.qq = account.accountQq;
        profile.loginAccount.wx = account.accountWx;
        profile.loginAccount.wb = account.accountWb;
        // VIP
        profile.memberInfo = new MemberInfo();
        profile.memberInfo.isExpired = account.isVipExpired;
        profile.memberInfo.vip = account.memberVip;
        profile.memberInfo.endTime = account.memberEndTime;
        // privilege
        profile.privilege = new PrivilegeDto();
        profile.privilege.customBackground = account.customBackground;
        profile.privilege.dynamicTop = account.dynamicTop;
        profile.privilege.extraShareStyle = account.extraShareStyle;
        profile.privilege.commentWithPicture = account.commentWithPicture;
        profile.privilege.userRecommend = account.userRecommend;
        // Mailbox
        profile.mailbox = new MailboxDto();
        profile.mailbox.code = account.mailboxCode;
        profile.mailbox.description = account.mailboxDescription;
        profile.mailbox.cleanly = account.cleanly;
        profile.mailbox.webQuestionBlocked = account.webQuestionBlocked;
        // ban
        profile.ban = new BanDto();
        profile.ban.info = account.banInfo;
        profile.ban.time = account.banTime;
        // privacy
        profile.privacy = new PrivacyDto();
        profile.privacy.showLike = account.privacyShowLike;
        // Both hide flags are stored at top level first, because the show flags below are derived
        // from them.
        profile.hideClub = account.hideClub;
        profile.hideFollowerCount = account.hideFollowerCount;
        // Boolean.TRUE.equals counts null as not hidden: hideClub null or FALSE gives showClub
        // true, and only TRUE gives false. This line reads profile.hideClub, so it must run after
        // that field is assigned.
        profile.privacy.showClub = !Boolean.TRUE.equals(profile.hideClub);
        // Same inversion, read straight from the account: hideFollowerCount TRUE gives
        // showFollowLists false, and null gives true.
        profile.privacy.showFollowLists = !Boolean.TRUE.equals(account.hideFollowerCount);
        profile.privacy.dynamicVisibleDays = account.dynamicVisibleDays;
        // Unlike dynamicVisibleDays, which is copied as is, this value goes through
        // DayValueHelper.toDays before it is stored.
        profile.privacy.qaVisibleDays = DayValueHelper.INSTANCE.toDays(account.qaVisibleDays);
        // new badge
        profile.badgeBoxConfig = account.badgeBoxConfig;
        // sub config
        profile.subscription_config = null;
        return profile;
    }
}
