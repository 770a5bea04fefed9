/*
 * Describes the app's runtime configuration as nested groups: feature switches, style texts and
 * addresses, point values and chat settings. Each group field is created eagerly by its
 * initializer, so a fresh AppConfigDto never has a null feature, style, integral or chat group.
 * Each group sets its defaults during construction, and they stay until a field is overwritten.
 * Several string settings pack lists separated by semicolons or carry {name} placeholders.
 * Splitting and substitution are left to the code that reads them.
 */
package com.weldalin.pome.data.dto;

// 应用运行配置
public class AppConfigDto {
    public Feature feature = new Feature(); // 功能
    /**
     * Feature switches and feature-level settings. In a fresh instance every boolean here is true
     * except memberMonthlyWechatDefaultAutoRenew, which starts false.
     */
    public static class Feature {
        public boolean mailbox;

        // 问题
        public boolean question;
        /**
         * Tab keys are separated by ';'. The default names four keys: follow, recommend, imageText
         * and daily.
         */
        public String plazaTabList;    // 广场Tab配置，以分号分隔
        public boolean plazaSearch;    // 广场搜索，默认true
        public boolean plazaFollow;    // 广场关注，默认true
        public boolean plazaNewest;    // 广场最新，默认true
        public boolean plazaRecommend; // 广场推荐，默认true
        public boolean postAction;    // 动态操作
        public boolean postPublish;    // 动态发布
        public boolean postPublishText;      // 功能控制，纯文本发布
        public boolean postPublishPicture;   // 功能控制，图片+文本发布
        public boolean postShare;     // 动态分享
        public boolean postComment;   // 动态评论
        public boolean postQuestion;  // 广场显示问题
        public boolean modifyAvatar;   // 修改头像
        public boolean modifyNickname; // 修改昵称
        public boolean secVerifyEnabled;   // 是否启用一键登录
        public boolean memberMonthlyWechatDefaultAutoRenew;  // 会员月费微信支付默认启用自动续费
        /**
         * Uses the same ';' separator as plazaTabList. The default lists two methods, wechat and
         * alipay.
         */
        public String memberMonthlyPayTypeList; // 会员月费支持的支付方式
        /**
         * Assigned a new instance in the initializer below, so it is non-null in a fresh Feature,
         * and that instance starts with enabled false.
         */
        public WechatMiniProgramShare wechatMiniProgramShare;
        public boolean homepage;      // 首页
        public boolean integral;      // 积分体系
        public boolean report;        // 举报
        /**
         * 20 * 60 * 1000 = 1,200,000 milliseconds, which is twenty minutes; the product is
         * computed in int and fits well within range.
         */
        public long ad_loading_countdown_ms = 20 * 60 * 1000;   // 广告加载倒计时时长（毫秒）
        {
            // Runs on every construction, so each new Feature starts from these defaults; values
            // assigned afterwards replace them.
            mailbox = true;

            question = true;
            plazaTabList = "follow;recommend;imageText;daily";
            plazaSearch = true;
            plazaFollow = true;
            plazaNewest = true;
            plazaRecommend = true;
            postAction = true;
            postPublish = true;
            postPublishText = true;
            postPublishPicture = true;
            postShare = true;
            postComment = true;
            postQuestion = true;
            modifyAvatar = true;
            modifyNickname = true;
            secVerifyEnabled = true;
            memberMonthlyWechatDefaultAutoRenew = false;   // 微信会员月费默认按非自动续费
            memberMonthlyPayTypeList = "wechat;alipay";  // 会员月费支持的支付方式，默认都支持
            wechatMiniProgramShare = new WechatMiniProgramShare();
            homepage = true;
            integral = true;
            report = true;
        }
    }

    // 微信小程序分享图片
    public static class WechatMiniProgramShareImage {
        public String coverUrl;           // 分享图片地址
        public String imageSource;        // 分享图片生成方式
    }

    // 微信小程序分享配置
    public static class WechatMiniProgramShare {
        public boolean enabled = false;    // 是否启用微信小程序分享
        /**
         * {nickname} is a literal placeholder; nothing in this class substitutes it.
         */
        public String titleTemplate = "{nickname} 的匿名提问箱"; // 分享标题模板
        public String coverUrl = "";       // 默认分享图
        /**
         * Left null by default, unlike coverUrl, which starts as an empty string.
         */
        public WechatMiniProgramShareImage wechat;    // 微信会话图片
        public WechatMiniProgramShareImage moments;   // 朋友圈图片
    }

    public Style style = new Style(); // 样式控制
    /**
     * Style texts and addresses. Every field gets a non-null default in the initializer block
     * below.
     */
    public static class Style {
        /**
         * Declared final but assigned in the instance initializer, which Java allows; after
         * construction the logo address cannot be reassigned.
         */
        public final String logo;                    // 登入等的logo
        public String anonymityAvatar;               // 匿名用户默认头像
        public String webHost;                       // Web 地址
        public String mailboxHost;                   // 提问箱(mailbox)地址
        public String appDownloadUrl;                // 客户端下载界面地址
        public String personalInfoListUrl;           // 个人信息清单
        public String thirdPartySdkListUrl;          // 第三方 SDK 目录
        public String followEmptyText; // 随便逛逛
        public String followEmptyRoute;// 推荐路由
        public String shareMailboxTitle;
        public String shareMailboxContent;
        public String shareMailboxSystem;
        public String shareQuestionTitle;
        public String shareQuestionUrl;
        public String shareQuestionSystem;
        public String shareAppTitle;
        public String shareAppContent;
        public String shareAppUrl;
        public String shareAppSystem;
        public String signature;                     // 我的信箱默认个性签名
        /**
         * Defaults to 7 * 24 * 60 * 60 = 604,800, the number of seconds in seven days.
         */
        public int wxPushBindPeriod;
        public String mailboxDescriptionHint;        // 我的信箱提示
        public String questionSendHint;              // 给信箱主人发送匿名提问输入框hint
        public String searchHint;                    // 搜索界面输入框hint
        public String commentHint;                   // 评论输入框提示文案

        // 搬家说明
        public String publishMoveUrl;
        public String publishMoveTitle;
        public String publishMoveDesc;

        public String publishTypeDaily;              // 发布界面，日常最新发布提示文案
        public String publishTypeImageText;          // 发布界面，图文最新发布提示文案
        public String questionShareDailyInfo;        // 问题分享文案
        public String subscriptionRuleContent; // 订阅规则
        {
            logo = "http://assets.qbox.example/commom/logo.png";
            anonymityAvatar = "http://assets.qbox.example/commom/anonymityAvatar.png";
            webHost = "https://www.qbox.example/";
            mailboxHost = "https://www.qbox.example/";
            appDownloadUrl = "https://www.qbox.example/";
            personalInfoListUrl = "file:///android_asset/privacy/personal_information_list.html";
            thirdPartySdkListUrl = "file:///android_asset/privacy/third_party_sdk_list.html";
            followEmptyText = "随便逛逛";
            followEmptyRoute = "pome://page?name=home&param={\"tab\":\"plaza\",\"subTab\":\"recommend\"}";

            shareMailboxTitle = "我在POME等你";
            // The share strings carry {nickname}, {url} or {code} placeholders, stored here
            // verbatim.
            shareMailboxContent = "匿名提问，你想知道什么？来自{nickname}";
            shareMailboxSystem = "认识我，快来向我匿名发问！{url} \n ——POME 用兴趣认识你想认识的人";
            shareQuestionTitle = "我在POME发现一条有趣的问答";
            shareQuestionUrl = "https://www.qbox.example/detail?id={code}";
            shareQuestionSystem = "快来看神仙问题！ {url}";
            shareAppTitle = "在线蹲好友";
            shareAppContent = "匿名提问，真实回答，摘下面具，我在这里，等待真实的你";
            shareAppUrl = "https://www.qbox.example/";
            shareAppSystem = "匿名提问，真实回答，我在POME等你 ";

            signature = "这个人很懒，什么也没说...";
            wxPushBindPeriod = 7 * 24 * 60 * 60;
            mailboxDescriptionHint = "尚未添加信箱描述";
            questionSendHint = "请在这里写下您的问题";
            searchHint = "请输入搜索内容";

            commentHint = "说点什么~";

            // 搬家引导说明
            publishMoveUrl = "";
            publishMoveTitle = "一键搬家服务";
            publishMoveDesc = "POME现已支持导入第三方平台的备份文件，电脑输入网址 www.qbox.example/import 即可快捷操作，搬家超方便哦~";

            publishTypeDaily = "日常吹水  抒发心情";
            publishTypeImageText = "摄影绘画  文章创作";
            questionShareDailyInfo = "感谢您使用POME提问箱";
            // Built by compile-time string concatenation; \n\n separates the six numbered
            // sections.
            subscriptionRuleContent = "1.订阅激活\n" +
                    "当您设置订阅价格并且绑定支付宝实名账户后，订阅功能自动激活，用户可通过付费订阅的方式查看您的订阅内容\n\n" +
                    "2.订阅机制说明\n" +
                    "订阅为周期性付费机制，在订阅有效期内，订阅者可查看您设置为订阅可见的内容；订阅到期后，将无法继续访问相关订阅内容\n\n" +
                    "3.订阅内容可见性设置\n" +
                    "在发布或编辑回答时，您可选择内容可见范围，将回答设置为\"仅订阅者可见\"；未订阅用户将无法查看完整内容，并会看到订阅提示\n\n" +
                    "4.收益分配\n" +
                    "订阅者支付的费用：\n" +
                    "答主分成：50%\n" +
                    "平台分成：50%\n\n" +
                    "5.提现规则\n" +
                    "提现需绑定支付宝实名账户\n" +
                    "订阅者支付的费用会在十个工作日内自动打款到绑定的支付宝账户\n\n" +
                    "6.订阅价格调整\n" +
                    "设置价格后，需要经过3个自然月方可再次调整";
        }
    }

    public Integral integral = new Integral(); // 积分
    /**
     * Integer point values per feature; the defaults run from 1 for question up to 100 for
     * dynamicTop.
     */
    public static class Integral {
        public int customBackground = 50;  // 个性背景
        public int dynamicTop = 100;       // 动态置顶
        public int extraShareStyle = 10;   // 分享样式扩展
        public int commentWithPicture = 50;   // 评论包含图片
        public int userRecommend = 20;        // 推荐
        public int question = 1;
    }

    public Chat chat = new Chat(); // 私聊
    public static class Chat {
        /**
         * Defaults to 3 and is kept as a plain int with no range check here.
         */
        public int chatInvitationIndex = 3; // 聊天邀请位置
    }

}
