package profile;

import com.weldalin.pome.data.dto.ProfileDto;
import com.weldalin.pome.data.dto.badge.BadgeBoxConfigDto;
import com.weldalin.pome.kit.db.database.AccountDatabase;
import com.weldalin.pome.util.StringUtils;

import event.EventBus;
import event.EventMessageReceived;

import app.storage.KvStore;

import convert.NumberConverter;

/**
 * Most fields are boxed, so they stay null until createDefault or updateProfile fills them.
 */
public class Account {

    public String userId = "";
    public String token;

    public String pomeId;
    public String nickname;
    public String avatar;
    public String background;
    public String signature;
    public Double reputationScore;  // 口碑评分，默认100
    public Integer gender;
    public Integer followCount;
    public Integer fansCount;
    public Integer questionCount;
    public Integer answerCount;

    public Integer answerPrivacyCount;  // 私密回答数
    public Integer postCount;
    public Integer likeCount;
    public Integer integral;
    public Boolean existPassword;
    // 会员信息
    public Integer vip;
    public Boolean vipExpired;
    public Long vipEndTime;
    public Integer watermark;
    public Integer chatVisibility;
    // 通知配置
    public Boolean notifySystem = true;      // 系统消息
    public Boolean notifyLike;        // 被点赞
    public Boolean notifyComment;     // 被评论
    public Boolean notifyFollow;      // 被关注
    public Boolean notifyQuestion;    // 提问
    public Boolean notifyAnswer;      // 回答
    public Integer notifyWxPush;      // 微信推送模式
    // 绑定账号
    public String bindMobile;   // 绑定的mobile
    public String bindQq;       // 绑定的qq
    public String bindWx;       // 绑定的wx
    public String bindWb;       // 绑定的wb
    // 会员特权
    public Boolean privilegeCustomBackground;
    public Boolean privilegeDynamicTop;
    public Boolean privilegeExtraShareStyle;
    public Integer privilegeCommentWithPicture; // default -1
    public Integer privilegeUserRecommend; // default -1
    // 信箱
    public String mailboxCode;
    public String mailboxDescription;
    public Boolean mailboxCleanly;
    public Boolean webQuestionBlocked;
    // 封禁
    public String banInfo;
    public String banTime;
    // 隐私设置
    public Boolean showLike;
    public Boolean clubHidden;
    public Boolean followerCountHidden;
    public Integer qaVisibleDays = 0;  // 提问/回答可见天数
    public Integer dynamicVisibleDays = 0;  // 动态可见天数
    // 徽记数据
    public BadgeBoxConfigDto badgeBoxConfig;

    /**
     * A bare instance still has null text, counts and notification flags other than notifySystem.
     */
    public Account() {
        // 其他属性默认值
        reputationScore = 100D;
        // 特权默认值
        privilegeCustomBackground = false;
        privilegeDynamicTop = false;
        privilegeExtraShareStyle = false;
        privilegeCommentWithPicture = -1;
        privilegeUserRecommend = -1;
        // 隐私默认值
        clubHidden = false;
        followerCountHidden = false;
        qaVisibleDays = 0;
        dynamicVisibleDays = 0;
    }

    /**
     * Text fields become empty strings rather than null, so hasUserId and hasToken are false for
     * this placeholder.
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
        account.followCount = 0;
        account.fansCount = 0;
        account.questionCount = 0;
        account.answerCount = 0;
        account.postCount = 0;
        account.likeCount = 0;
        account.integral = 0;
        account.existPassword = false;
        // 会员默认
        account.vip = 0;
        account.vipEndTime = 0L;
        // 水印默认
        account.watermark = 1;
        // 聊天消息可见性
        account.chatVisibility = 1;
        // 通知默认
        account.notifyLike = true;
        account.notifyComment = true;
        account.notifyFollow = true;
        account.notifyQuestion = true;
        account.notifyAnswer = true;
        account.notifyWxPush = 2;
        // 绑定默认
        account.bindMobile = "";
        account.bindQq = "";
        account.bindWx = "";
        account.bindWb = "";
        // 会员特权默认
        account.privilegeCustomBackground = false;
        account.privilegeExtraShareStyle = false;
        account.privilegeCommentWithPicture = -1;
        account.privilegeUserRecommend = -1;
        // 信箱默认
        account.mailboxCode = "";
        account.mailboxDescription = "";
        account.mailboxCleanly = true;
        account.webQuestionBlocked = false;
        // 封禁默认
        account.banInfo = null;
        account.banTime = null;
        // 隐私默认
        account.showLike = false;
        // 隐私相关默认值
        account.answerPrivacyCount = 0;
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
        // dto must be non-null, and so must memberInfo, chat, noticeSwitch, loginAccount,
        // privilege, mailbox, ban and privacy, which are read without checks. Only reputation and
        // badgeBoxConfig may be null.
        userId = dto.userId;
        pomeId = dto.pomeId;
        String nickname = dto.nickname;
        // Only nickname maps null to empty; avatar and the other text fields copy null as is.
        this.nickname = nickname == null ? "" : nickname;
        avatar = dto.avatar;
        background = dto.background;
        signature = dto.signature;
        ProfileDto.ReputationDto reputation = dto.reputation;
        // A missing reputation or score keeps the previous value, initially 100.
        if (reputation != null) {
            Double score = reputation.score;
            if (score != null) {
                reputationScore = score;
            }
        }
        gender = dto.gender;
        followCount = dto.followCnt;
        fansCount = dto.fansCnt;
        questionCount = dto.questionCnt;
        answerCount = dto.answerCnt;
        answerPrivacyCount = dto.answerPrivacyCnt;
        postCount = dto.postCnt;
        likeCount = dto.likeCnt;
        integral = dto.integral;
        existPassword = dto.existPassword;
        // 会员信息
        ProfileDto.MemberInfo memberInfo = dto.memberInfo;
        vip = memberInfo.vip;
        vipExpired = memberInfo.isExpired;
        vipEndTime = memberInfo.endTime;
        watermark = dto.watermark;
        chatVisibility = dto.chat.visibility;
        // 通知配置，系统消息缺省为开启
        Boolean systemNotice = dto.noticeSwitch.systemNotice;
        notifySystem = systemNotice == null || systemNotice;
        ProfileDto.NoticeSwitch noticeSwitch = dto.noticeSwitch;
        notifyLike = noticeSwitch.like;
        notifyComment = noticeSwitch.comment;
        notifyFollow = noticeSwitch.follow;
        notifyQuestion = noticeSwitch.question;
        notifyAnswer = noticeSwitch.answer;
        notifyWxPush = noticeSwitch.wxPush;
        // 绑定账号
        ProfileDto.LoginAccount loginAccount = dto.loginAccount;
        bindMobile = loginAccount.mobile;
        bindQq = loginAccount.qq;
        bindWx = loginAccount.wx;
        bindWb = loginAccount.wb;
        // 会员特权
        privilegeCustomBackground = dto.privilege.customBackground;
        privilegeDynamicTop = dto.privilege.dynamicTop;
        privilegeExtraShareStyle = dto.privilege.extraShareStyle;
        privilegeCommentWithPicture = dto.privilege.commentWithPicture;
        privilegeUserRecommend = dto.privilege.userRecommend;
        // 信箱
        ProfileDto.MailboxDto mailbox = dto.mailbox;
        mailboxCode = mailbox.code;
        mailboxDescription = mailbox.description;
        Boolean cleanly = mailbox.cleanly;
        if (cleanly != null) {
            // A null cleanly keeps the previous value; webQuestionBlocked below treats null as
            // false.
            mailboxCleanly = cleanly;
        }
        webQuestionBlocked = Boolean.TRUE.equals(mailbox.webQuestionBlocked);
        // 封禁
        ProfileDto.BanDto ban = dto.ban;
        banInfo = ban.info;
        banTime = ban.time;
        // 隐私设置，新字段缺失时回退到旧字段
        ProfileDto.PrivacyDto privacy = dto.privacy;
        showLike = privacy.showLike;
        Boolean showClub = privacy.showClub;
        // An explicit showClub wins. With it null, only hideClub equal to TRUE hides the club, so
        // null on both means visible.
        clubHidden = showClub != null ? !showClub : Boolean.TRUE.equals(dto.hideClub);
        Boolean showFollowLists = privacy.showFollowLists;
        followerCountHidden = showFollowLists != null ? !showFollowLists : Boolean.TRUE.equals(dto.hideFollowerCount);
        Integer visibleDays = privacy.dynamicVisibleDays;
        // Null resets to 0 rather than keeping the previous value.
        dynamicVisibleDays = visibleDays != null ? visibleDays : 0;
        qaVisibleDays = NumberConverter.toInt(privacy.qaVisibleDays);
        // 徽记数据
        BadgeBoxConfigDto config = dto.badgeBoxConfig;
        // Unlike most fields, a null config leaves the previous one in place.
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
        // Each call starts its own thread, and no ordering between calls is kept.
        new Thread(this::save).start();
    }

    /** 设置用户并保存：不存在则插入，已存在则只更新token */
    public void saveLogin(String userId) {
        // Runs on the calling thread. For an existing row only the token is written, so other
        // in-memory changes need save.
        this.userId = userId;
        if (AccountDatabase.INSTANCE.accountDao().exist(userId) == null) {
            AccountDatabase.INSTANCE.accountDao().insert(this);
        } else {
            AccountDatabase.INSTANCE.accountDao().updateToken(userId, token);
        }
    }

    public void save() {
        AccountDatabase.INSTANCE.accountDao().update(this);
    }

    public boolean isTokenEmpty() {
        return StringUtils.isEmpty(token);
    }

    public boolean hasToken() {
        return StringUtils.isNotEmpty(token);
    }

    /** 距上次刷新token已满一天 */
    public boolean shouldRefreshToken() {
        // The key is shared with updateRefreshToken. The default of 0 makes the first check true,
        // and abs also triggers on a clock moved back by 86400000 ms (24 × 60 × 60 × 1000) or
        // more.
        long refreshTime = KvStore.INSTANCE.getLong("refresh_token_time", 0L);
        return Math.abs(System.currentTimeMillis() - refreshTime) >= 86400000L;
    }

    public Account updateRefreshToken(String refreshToken) {
        this.token = refreshToken;
        // This stores only the timestamp; the new token reaches the database only through a later
        // save.
        KvStore.INSTANCE.putLong("refresh_token_time", System.currentTimeMillis());
        return this;
    }

    /**
     * 登出。
     *
     * @return {@code this} - 链式调用
     */
    public Account logout() {
        // userId and the profile stay intact, so hasUserId remains true while hasToken becomes
        // false. The event is posted after the token is cleared.
        this.token = "";
        EventBus.post(new EventMessageReceived());
        return this;
    }

}
