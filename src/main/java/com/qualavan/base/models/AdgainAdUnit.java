/*
 * Wraps one bid from an ad response, together with the request that produced it, into a single
 * unit that views, click handling and tracking read from. The constructor copies ids and creative
 * parts from the Bid, builds the privacy map for download ads, and groups tracker URLs by event
 * name; most getters then read the Bid with null fallbacks. Click handler, app info, native video
 * and macro table are built lazily on first use. For multi-ad slots, setPriceRatio derives
 * priceRatio from priceType and index, and initMacroKeys or updateMultiMacroKeys then writes the
 * _PRICE_ macro; whichever runs last wins. Transient fields come back null after deserialization
 * and are rebuilt on demand.
 */
package com.qualavan.base.models;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import ads.AdImage;
import ads.CacheMediaPlayerHelper;

import com.qualavan.AdActionHandler;
import com.qualavan.AdClickHandler;
import com.qualavan.AdConfig2;
import com.qualavan.AdConfig;
import com.qualavan.AdExtraUtils;
import com.qualavan.AdManagerHolder;
import com.qualavan.AdRequest3;
import com.qualavan.AdTrackParams;
import com.qualavan.AdTrackerUrl;
import com.qualavan.AdUnitCache;
import com.qualavan.AdViewSettings;
import com.qualavan.AdgainLog;
import com.qualavan.CacheFolders;
import com.qualavan.MacroCommon;
import com.qualavan.Md5Util;
import com.qualavan.Preconditions;
import com.qualavan.SPerUtils;
import com.qualavan.SkipConfig;
import com.qualavan.base.models.rtb.Adm;
import com.qualavan.base.models.rtb.Bid;
import com.qualavan.base.models.rtb.ExtField;
import com.qualavan.base.models.rtb.Image;
import com.qualavan.base.models.rtb.Tracking;
import com.qualavan.base.models.rtb.Video;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AdgainAdUnit implements Serializable {
    public SkipConfig skip2;
    private static final String TAG = "BaseAdUnit";

    private static final long serialVersionUID = 1L;
    private Bid mAd;
    //创建时间
    private long create_time;
    //uuid
    private String uuid;
    //广告请求id
    private String request_id;
    private String bidId;
    public String appId;
    private AdRequest3 adRequest;
    private String load_id;
    private String adId;//广告id
    private String impId;
    private String admId;//广告物料id
    /**
     * Multiplier applied to price in updateMultiMacroKeys. It stays 1 unless setPriceRatio lowers
     * it for a later ad in a multi-ad slot.
     */
    public float priceRatio = 1;
    public int templateId = 0;
    public int dpStatus =0;
    public int clickStatus =0;
    /*----App许可协议----*/
    private String app_name = "app_name";
    private String brand_name = "brand_name";
    private String package_name = "package_name";
    private String app_size = "app_size";
    private String app_version = "app_version";
    private String developer = "developer";
    private String privacy_url = "privacy_url";
    private String permission_url = "permission_url";

    private String logId;

    public int closeStyle = 0;
    public int rewardVideoMax = 60000;
    private transient List<AdImage> imageUrlList;
    /**
     * Width divided by height of the creative, with -1 meaning unset. The first image or video
     * seen with positive dimensions fills it in.
     */
    private double adPercent = -1;//广告比例
    private double realAdPercent = -1;
    private boolean fullScreen = true;
    private boolean portrait = true;
    private transient AdClickHandler adConfig;
    public boolean isVisible = false;
    public String uClickType = ""; //当前的点击类型

    private String apkPackageName;//apk的包名
    private String apkName;


    private String downloadUrl;
    private Long downloadId;

    public int sdk_cr = 0;

    private int price;
    private Adm adm;
    private Video video;
    private List<Image> imageList;
    private Image image;
    private AdgainVideo nativeVideo;
    private Map<String, String> privacyMap;
    public int closeType = 0;

    public int skipTotalTime = 0;
    public int autoPlay = 1; //自动播放
    public int videoMute = 1;
    public int mcr = 0;
    /**
     * Position of this unit within a multi-ad response. index, total and realTotal drive the
     * per-position pricing in setPriceRatio and initMacroKeys.
     */
    public int index;
    public int total;
    public int realTotal;
    /**
     * Read by isValid as creationMillis_minutes with an optional _flag part. The default empty
     * string fails to parse, so isValid returns true.
     */
    public String validValue = ""; // 有效时长 和 日期标示
    public boolean showToMediaCallBack = false;
    /**
     * Pricing mode for multi-ad slots. 0, 1 and 2 are fixed modes; 3 limits paid positions; larger
     * values are percentages or packed percentages (see setPriceRatio).
     */
    public int priceType = 0;
    public int subPrice = 0;
    public int delayShowSkip = 0;//跳过按钮显示延迟
    public int interPrice = 0;//插屏价格
    public int rewardOpenAppTime = 5;

    public int ccr = 0;
    public int ccm = 0;


    public String originJson = "";
    public boolean hasShowed=false;

    /**
     * All work is wrapped in a Throwable catch, so a bad bid never escapes as an exception. With a
     * null bid, the template parse fails silently and bid.price then throws. price, creative and
     * trackers stay at their defaults, and getAdTracker returns null because the tracker map is
     * never created.
     */
    public AdgainAdUnit(Bid bid, String request_id, String bidId, AdRequest3 adRequest) {
        try {
            create_time = System.currentTimeMillis();
            uuid = UUID.randomUUID().toString();
            this.request_id = request_id;
            this.bidId = bidId;
            this.adRequest = adRequest;
            this.load_id = adRequest.getLoadId();
            this.appId = adRequest.appId;
            if (bid != null) {
                this.logId=bid.id;
                this.adId = bid.adid;
                this.impId = bid.impid;
                if (bid.adm != null) {
                    this.admId = bid.adm.id;
                }
            }
            this.mAd = bid;

            try {
                // A non-numeric template id leaves templateId at 0.
                if (!TextUtils.isEmpty(bid.template_id))
                    this.templateId = Integer.parseInt(bid.template_id);
            } catch (Exception e) {
            }
            this.price = bid.price;
            this.adm = bid.adm;
            if (adm != null) {
                this.video = adm.video;
            }
            if (adm != null) {
                this.imageList = adm.img;
                if (imageList != null && !imageList.isEmpty()) {
                    // The first listed image becomes the single image, which isImageAd,
                    // getImage_url and the cache paths use.
                    this.image = imageList.get(0);
                }
            }
            // Action 3 is the download interaction (see downloadInteractionType). Only such ads
            // get a privacy map. Its keys are the literal strings held in the fields above, e.g.
            // "app_name", and app_size is stored as text.
            if (bid.action == 3) {
                this.privacyMap = new HashMap<>();
                this.privacyMap.put(app_name, bid.app_name);
                this.privacyMap.put(brand_name, bid.brand_name);
                this.privacyMap.put(package_name, bid.package_name);
                this.privacyMap.put(app_size, String.valueOf(bid.app_size));
                this.privacyMap.put(app_version, bid.app_version);
                this.privacyMap.put(developer, bid.developer);
                this.privacyMap.put(privacy_url, bid.privacy_url);
                this.privacyMap.put(permission_url, bid.permission_url);
            }
            // If tracking is null, the map is already created but stays empty, and the error is
            // logged by the outer catch.
            initAdTrackerMap(bid.tracking);
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("AdGain AdUnit error: ", e);
        }
    }


    /**
     * Maps an event name to its trackers. Only events whose URL list is non-empty get a key, so
     * absent events read as null.
     */
    private HashMap<String, List<AdTrackerUrl>> adTrackersMap;

    /**
     * Win URLs merge the single nurl first, then the nurls list. For example, nurl a with nurls
     * [b, c] gives [a, b, c]. Duplicates are kept.
     */
    private void initAdTrackerMap(Tracking tracking) {
        adTrackersMap = new HashMap<>();
        List<String> win = tracking.nurls;
        String win1 = tracking.nurl;
        List<String> winAll = new ArrayList<>();
        if (win1 != null && !win1.isEmpty()) {
            winAll.add(win1);
        }
        if (win != null && !win.isEmpty()) {
            winAll.addAll(win);
        }

        if (!winAll.isEmpty()) {
            createTrack("win", winAll);
        }
        List<String> lose = tracking.lurls;
        if (lose != null && !lose.isEmpty()) {
            createTrack("lose", lose);
        }

        List<String> click = tracking.click_trackers;
        if (click != null && !click.isEmpty()) {
            createTrack("click", click);
        }

        List<String> show = tracking.imp_trackers;
        if (show != null && !show.isEmpty()) {
            createTrack("show", show);
        }
        //DeepLinking
        List<String> deeplinkSucc = tracking.dplk_trackers;
        if (deeplinkSucc != null && !deeplinkSucc.isEmpty()) {
            createTrack("open_deeplink_success", deeplinkSucc);
        }

        List<String> deeplinkFail = tracking.dplk_fail_trackers;
        if (deeplinkFail != null && !deeplinkFail.isEmpty()) {
            createTrack("open_deeplink_fail", deeplinkFail);
        }

        List<String> deeplinkStart = tracking.dplk_try_trackers;
        if (deeplinkStart != null && !deeplinkStart.isEmpty()) {
            createTrack("open_deeplink_start", deeplinkStart);
        }

        //视频播放
        //视频 开始
        List<String> videoStart = tracking.player_start_trackers;
        if (videoStart != null && !videoStart.isEmpty()) {
            createTrack("video_play_start", videoStart);
        }
        //视频 结束
        List<String> videoEnd = tracking.player_end_trackers;
        if (videoEnd != null && !videoEnd.isEmpty()) {
            createTrack("video_play_end", videoEnd);
        }
        //视频 有效播放
        List<String> videoValid = tracking.player_valid_trackers;
        if (videoValid != null && !videoValid.isEmpty()) {
            createTrack("player_valid", videoValid);
        }
        //视频 1/4
        List<String> video1 = tracking.player_first_quartile_trackers;
        if (video1 != null && !video1.isEmpty()) {
            createTrack("play_one_quarters", video1);
        }
        //视频 1/2
        List<String> video2 = tracking.player_midpoint_trackers;
        if (video2 != null && !video2.isEmpty()) {
            createTrack("play_two_quarters", video2);
        }
        //视频 3/4
        List<String> video3 = tracking.player_third_quartile_trackers;
        if (video3 != null && !video3.isEmpty()) {
            createTrack("play_three_quarters", video3);
        }

        //下载 开始
        List<String> downloadStart = tracking.download_trackers;
        if (downloadStart != null && !downloadStart.isEmpty()) {
            createTrack("download_start", downloadStart);
        }
        List<String> downloadEnd = tracking.downloaded_trackers;
        if (downloadEnd != null && !downloadEnd.isEmpty()) {
            createTrack("download_end", downloadEnd);
        }
        //安装
        List<String> installStart = tracking.install_trackers;
        if (installStart != null && !installStart.isEmpty()) {
            createTrack("app_install_start", installStart);
        }
        List<String> installEnd = tracking.installed_trackers;
        if (installEnd != null && !installEnd.isEmpty()) {
            createTrack("app_install_end", installEnd);
        }
        //激活
        List<String> active = tracking.active_trackers;
        if (active != null && !active.isEmpty()) {
            createTrack("install_open", active);
        }
    }


    /**
     * Retry count comes from getTrackingRetryNum, which always returns 0. The ad type comes from
     * the request, so adRequest must be set. The list replaces any earlier one stored under the
     * same title.
     */
    private void createTrack(String title, List<String> urls) {
        List<AdTrackerUrl> add = createTrackersForUrls(urls,
                title, this.request_id, getTrackingRetryNum(),
                getAd_type());
        adTrackersMap.put(title, add);
    }

    public static long getSerialVersionUID() {
        return 1L;
    }

    public static String getTAG() {
        return "BaseAdUnit";
    }


    private void printLogs(String event, String url) {
        AdgainLog.infoIfForced("createTrackersForUrls  adunitID  = "
                + getCodeId() + " ad_type = " + getAd_type() + "  event = " + event + "     url  = " + url);
    }

    /**
     * Builds one tracker per URL, keeping list order and logging each one. A null list is rejected
     * by checkNotNull; an empty list yields an empty result.
     */
    public List<AdTrackerUrl> createTrackersForUrls(
            List<String> urlslist,
            String event,
            final String requestId,
            Integer mRetryNum, int adType) {
        Preconditions.Checks.checkNotNull(urlslist);

        List<AdTrackerUrl> trackers =
                new ArrayList<>();
        for (final String url : urlslist) {
            printLogs(event, url);
            AdTrackerUrl mTracker =
                    new AdTrackerUrl(
                            url,
                            event,
                            requestId,
                            adType,
                            false);
            mTracker.setRetryNum(mRetryNum);
            trackers.add(mTracker);
        }
        return trackers;
    }

    /**
     * Closes any privacy dialog the click handler opened and removes this unit from AdUnitCache. A
     * later getAdConfig call builds a fresh handler.
     */
    public void destroy() {
        if (adConfig != null) {
            adConfig.closePrivacyDialog();
            adConfig = null;
        }
        AdUnitCache.remove(this);
    }

    public boolean downloadInteractionType() {
        return getInteractionType() == 3;
    }

    public String getAccountID() {
        return mAd != null ? mAd.account_id : null;
    }

    public Bid getAd() {
        return mAd;
    }


    /**
     * Built once and cached in a transient field, so it is rebuilt after deserialization. Each
     * accessor calls back into this unit, so it reports the Bid's values at call time. Note the
     * mapping: author name is the brand name, and app name is the privacy app name.
     */
    public CacheMediaPlayerHelper getAdAppInfo() {
        if (adAppInfo == null && mAd != null) {
            try {
                adAppInfo = new CacheMediaPlayerHelper() {
                    @Override
                    public String getAppName() {
                        return getPrivacyAppName();
                    }

                    @Override
                    public String getDeveloper() {
                        return getDeveloperName();
                    }

                    @Override
                    public String getPackageName() {
                        return getPrivacyPackageName();
                    }

                    @Override
                    public String getVersionName() {
                        return getAppVersion();
                    }

                    public int getAppSize() {
                        return AdgainAdUnit.this.getAppSize();
                    }

                    public String getAuthorName() {
                        return getCompanyName();
                    }

                    public String getPermissionsUrl() {
                        return AdgainAdUnit.this.getPermissionsUrl();
                    }

                    public String getPrivacyUrl() {
                        return AdgainAdUnit.this.getPrivacyUrl();
                    }

                    @Override
                    public String toString() {
                        return "AdAppInfo{" +
                                "appName='" + getAppName() + '\'' +
                                ", authorName='" + getAuthorName() + '\'' +
                                ", permissionsUrl='" + getPermissionsUrl() + '\'' +
                                ", developer='" + getDeveloper() + '\'' +
                                ", packageName='" + getPackageName() + '\'' +
                                ", privacyUrl='" + getPrivacyUrl() + '\'' +
                                ", versionName='" + getVersionName() + '\'' +
                                ", appSize=" + getAppSize() +
                                '}';
                    }
                };
            } catch (Throwable e) {

            }
        }
        return adAppInfo;
    }

    /**
     * Picks the handler by ad type: 1 gives AdConfig, 2, 3 and 5 give AdConfig2, and 4 gives
     * AdViewSettings. Any other type returns null and is tried again on each call.
     */
    public AdClickHandler getAdConfig() {
        if (adConfig == null) {
            int ad_type = this.getAd_type();
            if (ad_type == 1) {
                adConfig = AdConfig.create(this);
                return adConfig;

            } else if (ad_type == 2 || ad_type == 3) {
                adConfig = AdConfig2.create(this);
                return adConfig;
            } else if (ad_type == 4) {
                adConfig = AdViewSettings.create(this);
                return adConfig;
            } else if (ad_type == 5) {
                adConfig = AdConfig2.create(this);
                return adConfig;
            }
        }
        return adConfig;
    }

    public String getAdId() {
        return adId;
    }

    /**
     * Video is checked first, so a unit with both a video and an image reports 2. Since image is
     * the first list entry, 3 is reached only when that image has no URL but at least three images
     * are listed.
     */
    public int getAdPatternType() {
        if (this.isVideoAd())
            return 2;
        if (this.isImageAd())
            return 1;
        if (this.isImageAds())
            return 3;
        return 0;
    }

    /**
     * Prefers the ratio measured from the creative, then one reported by the view via
     * updateRealAdPercent. Failing both, it uses 16/9, about 1.78.
     */
    public double getAdPercent() {
        return adPercent > 0.0 ? adPercent : (realAdPercent > 0.0 ? realAdPercent : 16.0f / 9.0f);
    }

    public AdRequest3 getAdRequest() {
        return adRequest;
    }

    /**
     * Cache file name is the MD5 of the source URL inside the video or image cache folder, the
     * same path getVideoFile and getImageFile build. Video wins when both exist; with neither, the
     * result is an empty string.
     */
    public String getAdSourceFilePath() {
        if (isVideoAd()) {
            return CacheFolders.getVideoDir() + File.separator + Md5Util.md5(getVideo_url());
        } else if (isImageAd()) {
            return CacheFolders.getImageDir() + File.separator + Md5Util.md5(getImage_url());
        }
        return "";
    }

    public String getAdSourceUrl() {
        if (video != null && !TextUtils.isEmpty(video.url)) {
            return video.url;
        }
        if (image != null && !TextUtils.isEmpty(image.url)) {
            return image.url;
        }
        return "";
    }


    /**
     * Returns null both when the map was never built and when the event has no trackers, so
     * callers must null-check.
     */
    public List<AdTrackerUrl> getAdTracker(String title) {
        if (adTrackersMap != null) {
            return adTrackersMap.get(title);
        }
        return null;
    }

    public String getAd_source_logo() {
        return mAd != null ? mAd.ad_logo : null;
    }

    /**
     * Needs adRequest to be non-null; many helpers here, including tracker creation, go through
     * it.
     */
    public int getAd_type() {
        return adRequest.getAdType();
    }

    public String getAdmId() {
        return admId;
    }

    public String getAdvID() {
        return mAd != null ? mAd.adv_id : null;
    }

    public String getApkMd5() {
        if (mAd != null && !TextUtils.isEmpty(mAd.target_url))
            return Md5Util.md5(mAd.target_url);
        return null;
    }

    public String getApkName() {
        return apkName;
    }

    public String getApkPackageName() {
        return apkPackageName;
    }

    public String getAppDesc() {
        return mAd != null ? mAd.app_desc : null;
    }

    public String getAppDescUrl() {
        return mAd != null ? mAd.app_desc_url : null;
    }

    public String getAppName() {
        return mAd != null ? mAd.app_name : null;
    }

    public int getAppSize() {
        return mAd != null ? mAd.app_size : 0;
    }

    public String getAppVersion() {
        return mAd != null ? mAd.app_version : null;
    }


    public String getBidId() {
        return bidId;
    }

    /**
     * When the creative has no button text, the label depends on interaction type: download ads
     * (type 3) get "download now" and all others "view details".
     */
    public String getCTAText() {
        String adButton = null;
        if (adm != null) {
            adButton = adm.button;
        }
        if (TextUtils.isEmpty(adButton)) {
            if (getInteractionType() != 3) {
                return "查看详情";
            } else {
                return "立即下载";
            }
        }
        return adButton;
    }

    /**
     * Checked in priority order. Shake plus track params gives 9, SPer plus track gives 6, SPer
     * plus shake gives 5, then track alone 7, SPer alone 4, shake alone 3, and 1 otherwise. For
     * example, all three enabled gives 9, because the first test matches.
     */
    public int getClickType() {
        if (shakeType() && AdTrackParams.isEnabled(this)) return 9;
        if (SPerUtils.hasSPer(this) && AdTrackParams.isEnabled(this)) return 6;
        if (SPerUtils.hasSPer(this) && shakeType()) return 5;
        if (AdTrackParams.isEnabled(this)) return 7;
        if (SPerUtils.hasSPer(this)) return 4;
        if (shakeType()) return 3;
        return 1;
    }


    public String getCodeId() {
        return this.adRequest != null ? adRequest.getCodeId() : "";
    }

    public String getCompanyName() {
        return mAd != null ? mAd.brand_name : null;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getDeeplinkUrl() {
        return mAd != null ? mAd.target_url : null;
    }

    public String getDesc() {

        return adm != null ? adm.desc : null;
    }

    public String getDeveloperName() {
        return mAd != null ? mAd.developer : null;
    }

    /**
     * Falls back to 1 if the holder throws.
     */
    public int getDisplay_orientation() {
        try {
            return AdManagerHolder.getInstance().getDisplayOrientation();
        } catch (Exception e) {
            return 1;
        }
    }

    public Long getDownloadId() {
        return downloadId;
    }

    public String getDownloadUrl() {
        return mAd != null ? mAd.download_url : null;
    }

    public ExtField getExtra(String key) {
        if (mAd != null && mAd.extra != null) {
            return mAd.extra.get(key);
        }
        return null;
    }

    public boolean getFullScreen() {
        return fullScreen;
    }

    public String getIconUrl() {
        return adm != null ? adm.icon : null;
    }

    public Image getImage() {
        return image;
    }

    public File getImageFile() {
        if (isImageAd()) {
            return new File(CacheFolders.getImageDir() + File.separator + Md5Util.md5(getImage_url()));
        }
        return null;
    }

    /**
     * Rebuilds the list on every call and skips null entries. It also fixes adPercent from the
     * first image with positive width and height if none is set yet; for example, 720 by 1280
     * gives 0.5625.
     */
    public List<AdImage> getImageUrlList() {
        imageUrlList = new ArrayList<>();
        if (this.adm != null && this.adm.img != null && !this.adm.img.isEmpty()) {
            List<Image> imgs = this.adm.img;
            for (int i = 0; i < imgs.size(); i++) {
                Image image = imgs.get(i);
                if (image != null) {
                    AdImage imageEntity = new AdImage(image.url, image.w, image.h);
                    if (adPercent < 0 && image.w.intValue() > 0 && image.h.intValue() > 0)
                        adPercent = 1.0f * image.w.intValue() / (image.h.intValue());
                    imageUrlList.add(imageEntity);
                }
            }
        }
        return imageUrlList;
    }

    public String getImage_url() {
        if (image != null && !TextUtils.isEmpty(image.url)) {
            return image.url;
        }
        return null;
    }

    public String getImpId() {
        return impId;
    }

    public int getInteractionType() {
        return mAd != null ? mAd.action : 0;
    }

    public String getLandUrl() {
        return landUrl;
    }

    public String getLanding_page() {
        return mAd != null ? mAd.landing_url : null;
    }

    public String getLoad_id() {
        return load_id;
    }

    public String getLogId() {
        return logId;
    }

    /**
     * Created on first use, so macros set by any caller accumulate in one table.
     */
    public MacroCommon getMacroCommon() {
        if (macroCommon == null)
            macroCommon = new MacroCommon();
        return macroCommon;
    }

    public String getMini_app_id() {
        return mAd != null ? mAd.mini_app_id : null;
    }

    public String getMini_app_path() {
        return mAd != null ? mAd.mini_app_path : null;
    }

    /**
     * Built once from the raw video. If adPercent is still unset and both sides are positive, it
     * records width over height; for example, 1280 by 720 gives about 1.78.
     */
    public AdgainVideo getNativeVideo() {
        if (nativeVideo == null && this.video != null) {
            nativeVideo = new AdgainVideo();
            nativeVideo.url = video.url;
            nativeVideo.thumbUrl = video.cover;
            nativeVideo.height = video.h;
            nativeVideo.width = video.w;
            if (adPercent < 0 && video.h.intValue() > 0 && video.w.intValue() > 0)
                adPercent = 1.0f * video.w.intValue() / (video.h.intValue());
        }
        return nativeVideo;
    }

    public String getPermissionsUrl() {
        return mAd != null ? mAd.permission_url : null;
    }

    public int getPrice() {
        return price;
    }

    public float getPriceRatio() {
        return priceRatio;
    }

    public String getPrivacyAppName() {
        return mAd != null ? mAd.app_name : null;
    }

    public Map<String, String> getPrivacyMap() {
        return privacyMap;
    }

    public String getPrivacyPackageName() {
        return mAd != null ? mAd.package_name : null;
    }

    public String getPrivacyUrl() {
        return mAd != null ? mAd.privacy_url : null;
    }


    public String getRequestId() {
        return request_id;
    }

    public String getRequest_id() {
        return request_id;
    }

    public AdActionHandler getSessionManager() {
        return mSessionManager;
    }

    /**
     * Refreshes the cached settingMap from the bid on each call. shakeType reads only the cached
     * field, so it sees settings only after this method or setSettingMap has run.
     */
    public Map<String, ExtField> getSettingMap() {
        if (mAd != null) {
            settingMap = mAd.setting;
            return settingMap;
        }
        return null;
    }

    public int getSubInteractionType() {
        return mAd != null ? mAd.protocol_type : 0;
    }

    public String getTarget_url() {
        return mAd != null ? mAd.target_url : null;
    }

    public String getTitle() {

        return adm != null ? adm.title : null;
    }
    public int getTrackingRetryNum(){
        return 0;
    }

    /**
     * Regenerates the id if it is missing, so callers never receive null.
     */
    public String getUuid() {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }
    public Video getVideo() {
        return video;
    }

    public File getVideoFile() {
        if (isVideoAd()) {
            return new File(CacheFolders.getVideoDir() + File.separator + Md5Util.md5(getVideo_url()));
        }
        return null;
    }

    public String getVideoThumbUrl() {
        if (video != null && !TextUtils.isEmpty(video.cover)) {
            return video.cover;
        }
        return null;
    }

    public String getVideo_url() {
        if (video != null && !TextUtils.isEmpty(video.url)) {
            return video.url;
        }
        return null;
    }
    /**
     * Sets the deeplink macros first: the package name for download ads, and "2" for action 1 or
     * "1" for action 2. _PRICE_ starts as price plus subPrice. Only the second unit of a multi-ad
     * slot (total above 1, index 1) has it overridden by priceType. Any exception, e.g. a null
     * bid, keeps the earlier value.
     */
    public void initMacroKeys() {
        int type = getInteractionType();
        if (type == 3) {
            if (getAd() != null && !TextUtils.isEmpty(getAd().package_name)) {
                getMacroCommon().setMacro("_DPNAME_", getAd().package_name);
            }
        }
        if (type == 1) {
            getMacroCommon().setMacro("_DPLINK_", "2");
        }
        if (type == 2) {
            getMacroCommon().setMacro("_DPLINK_", "1");
        }
        //赋值原始价格
        getMacroCommon().setMacro("_PRICE_", "" + (price + subPrice));
        try {
            if (total>1 && index==1) {
                if (priceType == 0) {
                    // Mode 0 pays full price only when skip_d in milliseconds reaches bct seconds;
                    // for example, bct 5 needs skip_d of at least 5000, otherwise the price is 0.
                    if (AdExtraUtils.getIntField(getAd().extra, "skip_d") >= AdExtraUtils.getIntField(getAd().extra, "bct") * 1000) {
                        getMacroCommon().setMacro("_PRICE_", (price + subPrice) + "");
                    } else {
                        getMacroCommon().setMacro("_PRICE_", "0");
                    }
                } else if (priceType == 1) {
                    getMacroCommon().setMacro("_PRICE_", (price + subPrice) + "");
                } else if (priceType == 2) {
                    getMacroCommon().setMacro("_PRICE_", "0");
                } else if (priceType > 2) {
                    // priceType is a percentage of the bid price; a packed one (see setPriceRatio)
                    // holds index 1's percentage in its middle three digits
                    int percent = priceType >= 1000000000 ? (priceType / 1000) % 1000 : priceType;
                    // Example: price 1000, percent 80 and subPrice 10 give 1000*80/100+10 = 810. A
                    // packed priceType of 1100080050 yields percent 80. The long cast keeps
                    // price*percent from overflowing int.
                    getMacroCommon().setMacro("_PRICE_", ((long) price * percent / 100 + subPrice) + "");
                }
            }
        } catch (Exception e) {
        }
    }

    public boolean interType() {
        return getAd_type() == 2;
    }

    public boolean isDisableXRequestWith() {
        return false;
    }

    public boolean isImageAd() {
        return image != null && !TextUtils.isEmpty(image.url);
    }

    public boolean isImageAds() {
        return imageList != null && imageList.size() >= 3;
    }
    @Override
    @NonNull
    public String toString() {

        return super.toString();
    }


    public boolean isPortrait() {
            return portrait;
    }

    public boolean isRecord() {
        return true;
    }

    /**
     * Valid while fewer than the given minutes have passed since the stored creation time; for
     * example, t_30 expires 30 minutes after t. With a third part of exactly 1, the check also
     * fails once the day-of-month differs from creation. Any parse failure, including the empty
     * default, makes the unit count as valid.
     */
    public boolean isValid() {
        try {
            boolean validTime = true;
            String[] arr1 = validValue.split("_");
            long t = Long.parseLong(arr1[0]);//创建时间
            int valid = Integer.parseInt(arr1[1]);//有效时间

            //验证时间是否在规定时间范围内
            if (System.currentTimeMillis() - t < valid * 60000L) {
                validTime = true;
            } else {
                validTime = false;
            }
            if(arr1.length>2&&!TextUtils.isEmpty(arr1[2])){
                // The third part must be a positive integer without leading zeros; values other
                // than 1 are parsed but change nothing.
                if(arr1[2].matches("[1-9]\\d*")) {
                    int customize = Integer.parseInt(arr1[2]);

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(t);
                    Calendar calendars = Calendar.getInstance();
                    calendars.setTimeInMillis(System.currentTimeMillis());
                    if(customize==1) {
                        if (calendar.get(Calendar.DATE) == calendars.get(Calendar.DATE)) {
                            if (validTime)
                                return true;
                        } else
                            return false;
                    }
                }
            }

            return validTime;
        }catch (Exception e){
            AdgainLog.debug("-------isValid Exception "+e.getMessage());
        }
        return true;
    }

    public boolean isVideoAd() {
        return video != null && !TextUtils.isEmpty(video.url);
    }

    public boolean rewardType() {
        return getAd_type() == 5;
    }

    /**
     * Records the rendered size as _WIDTH_ and _HEIGHT_ macros in the shared table.
     */
    public void setAdSize(int clientWidth, int clientHeight) {
        getMacroCommon().setMacro("_WIDTH_", String.valueOf(clientWidth));
        getMacroCommon().setMacro("_HEIGHT_", String.valueOf(clientHeight));
    }


    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setLandUrl(String url) {
        this.landUrl = url;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    /**
     * A single real ad keeps its ratio. Mode 2 zeroes every index past 1, and mode 3 every index
     * past 2. The packed form reads a leading marker digit, then three groups for indices 0, 1 and
     * 2: 1100080050 gives 1.0, 0.8 and 0.5, and indices from 3 on get 0. Other modes leave
     * priceRatio unchanged. Call this before updateMultiMacroKeys.
     */
    public void setPriceRatio() {
        if (realTotal == 1) {
            return;
        }
        if (priceType == 2) {
            if (index > 1) {
                priceRatio = 0;
            }
            return;
        }
        if (priceType == 3) {
            if (index > 2) {
                priceRatio = 0;
            }
            return;
        }
        // priceType packs three 3-digit percentages, one per index
        if (priceType >= 1000000000) {
            if (index == 0) {
                priceRatio = (float) ((priceType / 1000000) % 1000) / 100.0f;
            } else if (index == 1) {
                priceRatio = (float) ((priceType / 1000) % 1000) / 100.0f;
            } else if (index == 2) {
                priceRatio = (float) (priceType % 1000) / 100.0f;
            } else {
                priceRatio = 0;
            }
        }

        // Caps a packed percentage above 100 at full price.
        if (priceRatio > 1) {
            priceRatio = 1;
        }
    }

    public void setPrivacyMap(Map<String, String> privacyMap) {
        this.privacyMap = privacyMap;
    }

    public void setSessionManager(AdActionHandler sessionManager) {
        this.mSessionManager = sessionManager;
    }

    public void setSettingMap(Map<String, ExtField> settingMap) {
        this.settingMap = settingMap;
    }

    /**
     * Despite the parameter name, this sets subPrice, the amount both price macros add on top of
     * the bid price.
     */
    public void setSubPrice(int priceType) {
        this.subPrice = priceType;
    }


    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * True only when cached settings exist and shakeAdType is 0. A missing or unreadable field, or
     * settings not yet loaded, gives false.
     */
    public boolean shakeType() {
        try {
            if (settingMap != null && AdExtraUtils.getIntField(settingMap, "shakeAdType") == 0)
                return true;
        } catch (Exception e) {
        }
        return false;
    }
    /**
     * Overwrites any _PRICE_ set by initMacroKeys. With more than one real ad it scales the price
     * by priceRatio, truncating to int; for example, price 1000, ratio 0.8 and subPrice 10 give
     * 810.
     */
    public void updateMultiMacroKeys(List<AdgainAdUnit> adUnit) {
        try {
            getMacroCommon().setMacro("_PRICE_", "" + (price + subPrice));
            if (realTotal > 1) {
                getMacroCommon().setMacro("_PRICE_", "" + ((int) (price * priceRatio) + subPrice));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Used by getAdPercent only when no ratio was measured from the creative.
     */
    public void updateRealAdPercent(double adPercent) {
        this.realAdPercent = adPercent;
    }

    /**
     * Transient, so it is dropped on serialization and rebuilt by getAdAppInfo.
     */
    private transient CacheMediaPlayerHelper adAppInfo;
    private MacroCommon macroCommon;
    private String landUrl;
    private Map<String, ExtField> settingMap;
    private transient AdActionHandler mSessionManager;

}
