/*
 * Builds shares from the style templates in AppConfig, hands them to ShareManager, and on success
 * reports them to the app API and to AppAnalytics. Placeholders such as {nickname} and {url} are
 * filled with String.replace, which replaces every occurrence. Each share method counts a
 * ShareManager result above zero as success and only then calls sendShareRecord, whose arguments
 * are a message type (1 for reportShare and shareContent, 2 for the question shares, 3 for
 * shareWithExtras, 4 for shareApp), an id or empty string, a share type (1 for link shares, 2 for
 * text shares) and the platform.
 */
package com.weldalin.pome.mvp.model;

import account.SessionManager;

import callback.ApiCallback;

import com.weldalin.pome.data.dto.AppConfigDto;
import com.weldalin.pome.kit.api.AppApiClient;
import com.weldalin.pome.kit.mob.ShareManager;
import com.weldalin.pome.kit.stat.AppAnalytics;
import com.weldalin.pome.util.PomeLinkUtils;

import ui.util.Logger;

import org.json.JSONException;

public class ShareHelper {

    /**
     * Public and not final; getInstance creates it on first call and returns the same instance
     * afterward.
     */
    public static ShareHelper INSTANCE;

    public static ShareHelper getInstance() {
        if (INSTANCE == null) INSTANCE = new ShareHelper();
        return INSTANCE;
    }

    public static final class ShareContent {

        public final String title;
        public final String content;
        public final String url;
        public final String imageUrl;
        public final String systemText;

        public ShareContent(String title, String content, String url, String imageUrl, String systemText) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.imageUrl = imageUrl;
            this.systemText = systemText;
        }
    }

    /**
     * The current account supplies the {nickname} value and the avatar image; the mailbox url is
     * both the link and the {url} value, e.g. a system template "Open {url}" with url u becomes
     * "Open u".
     */
    public ShareContent buildMailboxShare() {
        AppConfigDto.Style style = AppConfig.INSTANCE.getConfig().style;
        String url = AdPresenter.INSTANCE.mailboxUrl();
        return new ShareContent(style.shareMailboxTitle, style.shareMailboxContent.replace("{nickname}", SessionManager.currentAccount().nickname), url, SessionManager.currentAccount().avatar, style.shareMailboxSystem.replace("{url}", url));
    }

    /**
     * Records a mailbox link share (types 1 and 1) and tracks it without sharing anything or
     * checking a result.
     */
    public void reportShare(int platform) {
        sendShareRecord(1, "", 1, platform);

        AppAnalytics.INSTANCE.trackShareInbox(platform);
    }

    // -------------------- 分享结果上报 --------------------

    public void sendShareRecord(int shareMsgType, String questionId, int shareType, int platform) {
        // Fire-and-forget: only onError is overridden, logging the failure under the ShareHelper
        // tag; a failed record does not change what the share method returned.
        AppApiClient.getAppHttp().shareTarget(shareMsgType, questionId, shareType, platform).subscribe(AppApiClient.getInstance().createObserver(new ApiCallback() {
            @Override
            public void onError(Throwable err, String msg) {
                Logger.error("ShareHelper", err);
            }
        }));
    }
    // -------------------- 分享 APP  --------------------

    /**
     * 使用 ShareManager 分享 APP
     */
    public boolean shareApp(int platform) {
        AppConfigDto.Style style = AppConfig.INSTANCE.getConfig().style;
        // 获取分享内容
        String title = style.shareAppTitle;
        String content = style.shareAppContent;
        String url = style.shareAppUrl;
        // The image for app shares is this fixed url, not a config value.
        String logoUrl = "http://assets.example/commom/logo.png";
        String systemText = style.shareAppSystem.replace("{url}", url);

        // 使用 ShareManager 进行分享
        ShareManager shareManager = ShareManager.INSTANCE;
        // Zero or a negative result sends no record and returns false.
        int result = shareManager.shareLink(platform, title, content, url, logoUrl, systemText);
        if (result > 0) {
            // 记录分享
            sendShareRecord(4, "", 1, platform);
            return true;
        }
        return false;
    }

    // -------------------- 分享文本信息 --------------------

    /**
     * 使用 ShareManager 分享文本信息
     */
    public boolean shareContent(int platform, String content) {
        ShareManager shareManager = ShareManager.INSTANCE;
        int result = shareManager.shareText(platform, content);
        if (result > 0) {
            // 记录分享
            sendShareRecord(1, "", 2, platform);
            AppAnalytics.INSTANCE.trackShareInbox(platform);
            return true;
        }
        return false;
    }

    // -------------------- 分享说说 --------------------

    /**
     * 使用 ShareManager 分享说说内容
     */
    public boolean shareWithExtras(int platform, String postId, String publishTime, boolean isReply, String content) throws JSONException {
        ShareManager shareManager = ShareManager.INSTANCE;
        // The content goes out as plain text; postId is recorded with message type 3.
        int result = shareManager.shareText(platform, content);
        if (result > 0) {
            // 记录分享
            sendShareRecord(3, postId, 2, platform);
            AppAnalytics.INSTANCE.trackPostShare(platform, postId, publishTime, isReply);
            return true;
        }
        return false;
    }

    /**
     * 使用 ShareManager 分享问题内容
     */
    public boolean sharePost(int platform, int questionType, String questionId, String publishTime, String content) {
        ShareManager shareManager = ShareManager.INSTANCE;
        int result = shareManager.shareText(platform, content);
        if (result > 0) {
            // 记录分享
            sendShareRecord(2, questionId, 2, platform);
            AppAnalytics.INSTANCE.trackQuestionShare(platform, questionId, publishTime, PomeLinkUtils.INSTANCE.isBasicQuestionType(questionType));
            return true;
        }
        return false;
    }

    // -------------------- 分享问题 --------------------

    /**
     * 使用 ShareManager 分享到第三方
     */
    public boolean shareQuestion(int platform, int postType, String questionId, String publishTime, String content, String imageUrl) {
        AppConfigDto.Style style = AppConfig.INSTANCE.getConfig().style;
        // 获取问题分享标题
        String shareTitle = style.shareQuestionTitle;
        // 生成问题分享链接
        String questionUrl = PomeLinkUtils.INSTANCE.buildShareQuestionUrl(questionId);
        // 生成系统分享文本
        String text = style.shareQuestionSystem.replace("{url}", questionUrl);
        // 使用 ShareManager 进行分享
        ShareManager shareManager = ShareManager.INSTANCE;
        int result = shareManager.shareLink(platform, shareTitle, content, questionUrl, imageUrl, text);

        if (result > 0) {
            // 记录分享
            sendShareRecord(2, questionId, 1, platform);
            AppAnalytics.INSTANCE.trackQuestionShare(platform, questionId, publishTime, PomeLinkUtils.INSTANCE.isBasicQuestionType(postType));
            return true;
        }
        return false;
    }

}
