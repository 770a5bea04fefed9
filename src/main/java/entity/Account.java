/*
 * Holds a user's profile, token and settings as a Room row in the accounts table, with accessors
 * that expose several fields under other names. Instances come from the constructor or
 * createDefault. updateProfile (or its alias applyProfile) fills them from a server ProfileDto,
 * and saveLogin, save or saveAsync write them through AccountDatabase's DAO. Login state derives
 * from token and userId. withToken followed by withUserId records a login, updateRefreshToken also
 * stamps refresh_token_time in KvStore for shouldRefreshToken, and logout empties the token and
 * posts an EventMessageReceived.
 */
package entity;

import com.weldalin.pome.data.dto.ProfileDto;
import com.weldalin.pome.data.dto.badge.BadgeBoxConfigDto;
import com.weldalin.pome.kit.db.database.AccountDatabase;
import com.weldalin.pome.util.StringUtils;

import event.EventBus;
import event.EventMessageReceived;

import app.storage.KvStore;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import convert.NumberConverter;

@Entity(tableName = "accounts")
public class Account {

    /**
     * Defaults to "" because the primary key cannot be null; hasUserId is false until a real id is
     * set.
     */
    @PrimaryKey
    @NonNull
    public String userId = "";
    /**
     * An empty token means logged out; isTokenEmpty, hasToken, isLoggedIn and isInvalidated all
     * read this field.
     */
    public String token;

    public String pomeId;
    public String nickname;
    public String avatar;
    public String background;
    public String signature;
    public Double reputationScore;  // 口碑评分，默认100
    public Integer gender;
    public Integer followCnt;
    public Integer fansCnt;
    public Integer questionCnt;
    public Integer answerCnt;

    public Integer answerPrivacyCnt;  // 私密回答数
    public Integer postCnt;
    public Integer likeCnt;
    public Integer integral;
    /**
     * getPasswordSet and getHasPassword treat null as false.
     */
    public Boolean existPassword;
    // 会员信息
    public Integer memberVip;
    public Boolean isVipExpired;
    public Long memberEndTime;
    public Integer watermark;
    public Integer chatVisibility;
    // 通知配置
    public Boolean noticeSystemNotice = true;      // 系统消息
    public Boolean noticeLike;        // 被点赞
    public Boolean noticeComment;     // 被评论
    public Boolean noticeFollow;      // 被关注
    public Boolean noticeQuestion;    // 提问
    public Boolean noticeAnswer;      // 回答
    public Integer noticeWxPush;      // 微信推送模式
    // 绑定账号
    public String accountMobile;   // 绑定的mobile
    public String accountQq;       // 绑定的qq
    public String accountWx;       // 绑定的wx
    public String accountWb;       // 绑定的wb
    // 会员特权
    public Boolean customBackground;
    public Boolean dynamicTop;
    public Boolean extraShareStyle;
    public Integer commentWithPicture; // default -1
    public Integer userRecommend; // default -1
    // 信箱
    public String mailboxCode;
    public String mailboxDescription;
    public Boolean cleanly;
    public Boolean webQuestionBlocked;
    @Ignore public Boolean showMailboxHint; // 信箱页标题提示（仅本地，不入库）
    @Ignore public int showOffCount; // 晒吧唧次数（仅本地，不入库）
    // 封禁
    public String banInfo;
    public String banTime;
    // 隐私设置
    public Boolean privacyShowLike;
    public Boolean hideClub;
    public Boolean hideFollowerCount;
    public Integer qaVisibleDays = 0;  // 提问/回答可见天数
    public Integer dynamicVisibleDays = 0;  // 动态可见天数
    // 徽记数据
    public BadgeBoxConfigDto badgeBoxConfig;

    /**
     * A bare instance still has null text, counts and notification flags other than noticeSystemNotice.
     */
    public Account() {
        // 其他属性默认值
        reputationScore = 100D;
        // 特权默认值
        customBackground = false;
        dynamicTop = false;
        extraShareStyle = false;
        commentWithPicture = -1;
        userRecommend = -1;
        // 隐私默认值
        hideClub = false;
        hideFollowerCount = false;
        qaVisibleDays = 0;
        dynamicVisibleDays = 0;
    }

    /**
     * Builds the logged-out placeholder. Empty userId and token make hasUserId, hasToken and
     * isLoggedIn false and isInvalidated true, and the nickname shown is "未登录". isVipExpired stays
     * null and noticeSystemNotice keeps its field default of true.
     */
    public static Account createDefault() {
        Account account = new Account();
        account.userId = "";
        account.token = "";
        account.nickname = "未登录";
        account.pomeId = "";
        account.avatar = "";
        account.background = "";
        account.signature = "";
        account.reputationScore = 100D;
        account.gender = 0;
        account.followCnt = 0;
        account.fansCnt = 0;
        account.questionCnt = 0;
        account.answerCnt = 0;
        account.postCnt = 0;
        account.likeCnt = 0;
        account.integral = 0;
        account.existPassword = false;
        // 会员默认
        account.memberVip = 0;
        account.memberEndTime = 0L;
        // 水印默认
        account.watermark = 1;
        // 聊天消息可见性
        account.chatVisibility = 1;
        // 通知默认
        account.noticeLike = true;
        account.noticeComment = true;
        account.noticeFollow = true;
        account.noticeQuestion = true;
        account.noticeAnswer = true;
        account.noticeWxPush = 2;
        // 绑定默认
        account.accountMobile = "";
        account.accountQq = "";
        account.accountWx = "";
        account.accountWb = "";
        // 会员特权默认
        account.customBackground = false;
        account.extraShareStyle = false;
        account.commentWithPicture = -1;
        account.userRecommend = -1;
        // 信箱默认
        account.mailboxCode = "";
        account.mailboxDescription = "";
        // Unlike the bare constructor, which leaves cleanly null, the placeholder starts with
        // cleanly true.
        account.cleanly = true;
        account.webQuestionBlocked = false;
        // 封禁默认
        account.banInfo = null;
        account.banTime = null;
        // 隐私默认
        account.privacyShowLike = false;
        // 隐私相关默认值
        account.answerPrivacyCnt = 0;
        account.integral = 0;
        account.dynamicVisibleDays = 0;
        account.qaVisibleDays = 0;
        // 徽记默认
        account.badgeBoxConfig = null;
        return account;
    }

    /**
     * 用服务端返回的资料更新账号信息。
     *
     * @return {@code this} - 链式调用
     */
    public Account updateProfile(ProfileDto dto) {
        userId = dto.userId;
        pomeId = dto.pomeId;
        String nickname = dto.nickname;
        // A null nickname becomes "", so the field is never null after a profile update.
        this.nickname = nickname == null ? "" : nickname;
        avatar = dto.avatar;
        background = dto.background;
        signature = dto.signature;
        ProfileDto.ReputationDto reputation = dto.reputation;
        // A missing reputation or score keeps the current value, which is 100 from the constructor
        // on a fresh object.
        if (reputation != null) {
            Double score = reputation.score;
            if (score != null) {
                reputationScore = score;
            }
        }
        gender = dto.gender;
        followCnt = dto.followCnt;
        fansCnt = dto.fansCnt;
        questionCnt = dto.questionCnt;
        answerCnt = dto.answerCnt;
        answerPrivacyCnt = dto.answerPrivacyCnt;
        postCnt = dto.postCnt;
        likeCnt = dto.likeCnt;
        integral = dto.integral;
        existPassword = dto.existPassword;
        // 会员信息
        ProfileDto.MemberInfo memberInfo = dto.memberInfo;
        // memberInfo, chat, noticeSwitch, loginAccount, privilege, mailbox, ban and privacy are
        // dereferenced without null checks, so each must be present in dto or this method throws
        // NullPointerException partway through.
        memberVip = memberInfo.vip;
        isVipExpired = memberInfo.isExpired;
        memberEndTime = memberInfo.endTime;
        watermark = dto.watermark;
        chatVisibility = dto.chat.visibility;
        // 通知配置，系统消息缺省为开启
        Boolean systemNotice = dto.noticeSwitch.systemNotice;
        // null counts as enabled: null and true give true, and only false gives false.
        noticeSystemNotice = systemNotice == null || systemNotice;
        ProfileDto.NoticeSwitch noticeSwitch = dto.noticeSwitch;
        noticeLike = noticeSwitch.like;
        noticeComment = noticeSwitch.comment;
        noticeFollow = noticeSwitch.follow;
        noticeQuestion = noticeSwitch.question;
        noticeAnswer = noticeSwitch.answer;
        noticeWxPush = noticeSwitch.wxPush;
        // 绑定账号
        ProfileDto.LoginAccount loginAccount = dto.loginAccount;
        accountMobile = loginAccount.mobile;
        accountQq = loginAccount.qq;
        accountWx = loginAccount.wx;
        accountWb = loginAccount.wb;
        // 会员特权
        customBackground = dto.privilege.customBackground;
        dynamicTop = dto.privilege.dynamicTop;
        extraShareStyle = dto.privilege.extraShareStyle;
        commentWithPicture = dto.privilege.commentWithPicture;
        userRecommend = dto.privilege.userRecommend;
        // 信箱
        ProfileDto.MailboxDto mailbox = dto.mailbox;
        mailboxCode = mailbox.code;
        mailboxDescription = mailbox.description;
        Boolean cleanly = mailbox.cleanly;
        // A null cleanly keeps the previous value rather than clearing it.
        if (cleanly != null) {
            this.cleanly = cleanly;
        }
        // Boolean.TRUE.equals turns both null and false into false.
        webQuestionBlocked = Boolean.TRUE.equals(mailbox.webQuestionBlocked);
        // 封禁
        ProfileDto.BanDto ban = dto.ban;
        banInfo = ban.info;
        banTime = ban.time;
        // 隐私设置，新字段缺失时回退到旧字段
        ProfileDto.PrivacyDto privacy = dto.privacy;
        privacyShowLike = privacy.showLike;
        Boolean showClub = privacy.showClub;
        // A present showClub wins and is inverted; otherwise dto.hideClub is used with null
        // counted as false. For example, showClub false gives hideClub true, and showClub null
        // with hideClub null gives false.
        hideClub = showClub != null ? !showClub : Boolean.TRUE.equals(dto.hideClub);
        Boolean showFollowLists = privacy.showFollowLists;
        hideFollowerCount = showFollowLists != null ? !showFollowLists : Boolean.TRUE.equals(dto.hideFollowerCount);
        Integer visibleDays = privacy.dynamicVisibleDays;
        // A missing value falls back to 0.
        dynamicVisibleDays = visibleDays != null ? visibleDays : 0;
        qaVisibleDays = NumberConverter.toInt(privacy.qaVisibleDays);
        // 徽记数据
        BadgeBoxConfigDto config = dto.badgeBoxConfig;
        if (config != null) {
            badgeBoxConfig = config;
        }
        return this;
    }

    public boolean hasUserId() {
        return StringUtils.isNotEmpty(userId);
    }

    /** 在后台线程中保存到数据库 */
    public void saveAsync() {
        // Each call starts a new thread, so the caller gets no completion signal and two quick
        // calls may finish in either order.
        new Thread(this::save).start();
    }

    /** 设置用户并保存：不存在则插入，已存在则只更新token */
    public void saveLogin(String userId) {
        this.userId = userId;
        if (AccountDatabase.instance.accountDao().exist(userId) == null) {
            AccountDatabase.instance.accountDao().insert(this);
        } else {
            AccountDatabase.instance.accountDao().updateToken(userId, token);
        }
    }

    public void save() {
        AccountDatabase.instance.accountDao().update(this);
    }

    public boolean isTokenEmpty() {
        return StringUtils.isEmpty(token);
    }

    public boolean hasToken() {
        return StringUtils.isNotEmpty(token);
    }

    /** 距上次刷新token已满一天 */
    public boolean shouldRefreshToken() {
        // 86400000 ms is 24 hours, and a missing key reads as 0, so an account with no recorded
        // refresh always qualifies. Math.abs makes a stored time a day or more in the future
        // qualify as well.
        long refreshTime = KvStore.INSTANCE.getLong("refresh_token_time", 0L);
        return Math.abs(System.currentTimeMillis() - refreshTime) >= 86400000L;
    }

    public Account updateRefreshToken(String refreshToken) {
        // Restarts the 24-hour window checked by shouldRefreshToken; the account itself is not
        // saved here.
        this.token = refreshToken;
        KvStore.INSTANCE.putLong("refresh_token_time", System.currentTimeMillis());
        return this;
    }

    /**
     * 登出。
     *
     * @return {@code this} - 链式调用
     */
    public Account logout() {
        // Only the token is cleared; userId and profile fields remain, and this method itself does
        // not save the account.
        this.token = "";
        // The event is posted after the token is emptied.
        EventBus.post(new EventMessageReceived());
        return this;
    }


    /** 会员等级（只在内存中） */
    @Ignore
    public int level;

    /** 已登录：有 token 和用户 */
    public boolean isLoggedIn() {
        // Needs both a non-empty token and a non-empty userId, so the createDefault account and a
        // logged-out one both return false.
        return hasToken() && hasUserId();
    }

    /** 已登出或从未登录的账号不再接受服务端结果 */
    public boolean isInvalidated() {
        // Same test as isTokenEmpty: a logged-out account counts as invalidated even though its
        // userId remains.
        return isTokenEmpty();
    }

    public Account withToken(String token) {
        // Changes the token in memory only; unlike updateRefreshToken, it leaves
        // refresh_token_time untouched.
        this.token = token;
        return this;
    }

    /** 设置用户并保存，见 saveLogin */
    public Account withUserId(String userId) {
        // Call withToken first: for an existing row saveLogin writes the current token, so
        // whatever token is set at this moment is the one stored.
        saveLogin(userId);
        return this;
    }

    public Account applyProfile(ProfileDto dto) {
        return updateProfile(dto);
    }

    /** 会员状态：服务端会员等级，0 为非会员 */
    public int getSubscriptionStatus() {
        // A null level reads as 0, the non-member value.
        return memberVip == null ? 0 : memberVip;
    }

    /** 试用会员：服务端资料不含试用信息 */
    public boolean getTrial() {
        // Always false, whatever the account holds.
        return false;
    }

    public boolean getVip() {
        return getSubscriptionStatus() >= 1;
    }

    public void setVip(boolean vip) {
        // Overwrites any higher level, so a stored 3 becomes 1 after setVip(true).
        memberVip = vip ? 1 : 0;
    }

    public boolean getPasswordSet() {
        return Boolean.TRUE.equals(existPassword);
    }

    public void setPasswordSet(boolean passwordSet) {
        existPassword = passwordSet;
    }

    public boolean getHasPassword() {
        return getPasswordSet();
    }

    public String getMobile() {
        return accountMobile;
    }

    /** The user code other screens name: the account's userId. */
    public String getUserCode() {
        return userId;
    }

    /** Whether the custom profile background has been bought (customBackground; null is false). */
    public boolean getBackgroundUnlocked() {
        return Boolean.TRUE.equals(customBackground);
    }

    public void setMobile(String mobile) {
        accountMobile = mobile;
    }

    /**
     * The Qq, Wechat and Weibo name accessors read and write accountQq, accountWx and accountWb,
     * which updateProfile fills from loginAccount.
     */
    public String getQqName() {
        return accountQq;
    }

    public void setQqName(String name) {
        accountQq = name;
    }

    public String getWechatName() {
        return accountWx;
    }

    public void setWechatName(String name) {
        accountWx = name;
    }

    public String getWeiboName() {
        return accountWb;
    }

    public void setWeiboName(String name) {
        accountWb = name;
    }

    /**
     * Can return null only after setSystemNotice(null), because updateProfile always stores true
     * or false.
     */
    public Boolean getSystemNotice() {
        return noticeSystemNotice;
    }

    public void setSystemNotice(Boolean systemNotice) {
        noticeSystemNotice = systemNotice;
    }

    /**
     * Returns integral as it is, which is null on a bare instance and 0 from createDefault.
     */
    public Integer getPoints() {
        return integral;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    /**
     * createDefault sets 1; updateProfile copies the value from dto.chat.
     */
    public Integer getChatPermission() {
        return chatVisibility;
    }

    public void setChatPermission(Integer chatPermission) {
        chatVisibility = chatPermission;
    }

    /**
     * createDefault sets 2; updateProfile copies noticeSwitch.wxPush, which may be null.
     */
    public Integer getWxPushStatus() {
        return noticeWxPush;
    }

    public void setWxPushStatus(Integer status) {
        noticeWxPush = status;
    }

    /**
     * createDefault sets 1; a bare instance returns null until a profile is applied.
     */
    public Integer getWatermarkStyle() {
        return watermark;
    }
}
