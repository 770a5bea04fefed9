package com.rennedex.core.ad;

import java.util.List;
import java.util.Map;

import com.rennedex.core.domain.MgmsAdInfo;

/**
 * 一条自有广告的素材与上报信息，由加载器从 MgmsAdInfo 经 Builder 填入
 */
public class BaseAdSlot {
    protected String appId;
    protected String actionDesc;
    protected String scheme;
    protected Map<String, String> dynamicMap;
    protected String fieldExport;
    protected String adg;
    protected String adp;
    protected String defaultCoord;
    protected String dpSign;
    protected String actExt;
    protected String uob;
    protected String DPSIGN;
    protected long loadedTime;
    protected int clickType;
    protected int powerIndex;
    protected int powerIndex2;
    protected long expireTimestamp;
    protected String ecpm;
    protected String dClickData;
    protected int actType;
    protected int adType;
    protected int cbc;
    protected int nop;
    protected String s_code;
    protected String s_ext;
    protected String fromId;
    protected String reqId;
    protected int directMarket;
    protected String posId;
    protected String permissionUrl;
    protected List<MgmsAdInfo.PermissionBean> permisssList;
    protected String appIntroUrl;
    protected String cid;
    protected String cat;
    protected String aderId;
    protected String[] imageUrls;
    protected int interactionType;
    protected String dUrl;
    protected String appName;
    protected String icon;
    protected String score;
    protected String developer;
    protected String appIntro;
    protected String appFeature;
    protected String paymentTypes;
    protected String appSize;
    protected String appVer;
    protected String appPrivacy;
    protected String privacyAgreement;
    protected String packageName;
    protected String deepLink;
    protected String wx_username;
    protected String wx_path;
    protected String[] wxStart;
    protected String[] wxSuccess;
    protected String[] wxFail;
    protected String[] monitorUrl;
    protected String[] responUrl;
    protected String[] clickUrl;
    protected String[] dn_start;
    protected String[] dn_succ;
    protected String[] dn_inst_start;
    protected String[] dn_inst_succ;
    protected String[] dn_active;
    protected String[] dp_start;
    protected String[] dp_fail;
    protected String[] dp_succ;
    protected String clickid;
    protected String fromLogo;
    protected int adPatternType;
    protected String[] errorUrl;
    protected String wxAppId;
    protected int scaleType;
    protected String eventUrl;
    protected String[] winUrl;
    protected String[] lossUrl;
    protected String title;
    protected String content;
    protected int width;
    protected int height;
    protected String[] video_start;
    protected String[] video_one_quarter;
    protected String[] video_one_half;
    protected String[] video_three_quarter;
    protected String[] video_complete;
    protected String[] video_pause;
    protected String[] video_resume;
    protected String[] video_skip;
    protected String[] video_close;
    protected String[] video_mute;
    protected String[] video_unmute;
    protected String[] video_replay;
    protected String video_cover;
    protected String actionText;
    protected String contentText;
    protected int clkActType;
    protected int clkPower;
    protected String defImage;

    public String getApp_id() {
        return appId;
    }

    public String getDefault_coord() {
        return defaultCoord;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public int getClickType() {
        return clickType;
    }

    public int getPower_index2() {
        return powerIndex2;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getDclk() {
        return dClickData;
    }

    public int getAct_type() {
        return actType;
    }

    public int getAdType() {
        return adType;
    }

    public int getCbc() {
        return cbc;
    }

    public String getFromId() {
        return fromId;
    }

    public String getReq_id() {
        return reqId;
    }

    public String getPosId() {
        return posId;
    }

    public String getCid() {
        return cid;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public String getPackageName() {
        return packageName;
    }

    public String[] getMonitorUrl() {
        return monitorUrl;
    }

    public String[] getClickUrl() {
        return clickUrl;
    }

    public String getFromLogo() {
        return fromLogo;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public String[] getErrorUrl() {
        return errorUrl;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getDefImage() {
        return defImage;
    }

    public int getClkActType() {
        return clkActType;
    }

    public void setClkActType(int clkActType) {
        this.clkActType = clkActType;
    }

    public int getClkPower() {
        return clkPower;
    }

    public void setMonitorUrl(String[] monitorUrl) {
        this.monitorUrl = monitorUrl;
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    /** 逐项填入所在广告的字段 */
    public class Builder {
        public BaseAdSlot build() {
            return BaseAdSlot.this;
        }

        public Builder returnThis() {
            return this;
        }

        public Builder setAppId(String appId) {
            BaseAdSlot.this.appId = appId;
            return returnThis();
        }

        public Builder setActionDesc(String actionDesc) {
            BaseAdSlot.this.actionDesc = actionDesc;
            return returnThis();
        }

        public Builder setScheme(String scheme) {
            BaseAdSlot.this.scheme = scheme;
            return returnThis();
        }

        public Builder setDynamicMap(Map<String, String> dynamicMap) {
            BaseAdSlot.this.dynamicMap = dynamicMap;
            return returnThis();
        }

        public Builder setFieldExport(String fieldExport) {
            BaseAdSlot.this.fieldExport = fieldExport;
            return returnThis();
        }

        public Builder setAdg(String adg) {
            BaseAdSlot.this.adg = adg;
            return returnThis();
        }

        public Builder setAdp(String adp) {
            BaseAdSlot.this.adp = adp;
            return returnThis();
        }

        public Builder setDefaultCoord(String defaultCoord) {
            BaseAdSlot.this.defaultCoord = defaultCoord;
            return returnThis();
        }

        public Builder setDpSign(String dpSign) {
            BaseAdSlot.this.dpSign = dpSign;
            return returnThis();
        }

        public Builder setActExt(String actExt) {
            BaseAdSlot.this.actExt = actExt;
            return returnThis();
        }

        public Builder setUob(String uob) {
            BaseAdSlot.this.uob = uob;
            return returnThis();
        }

        public Builder setDPSIGN(String DPSIGN) {
            BaseAdSlot.this.DPSIGN = DPSIGN;
            return returnThis();
        }

        public Builder setLoadedTime(long loadedTime) {
            BaseAdSlot.this.loadedTime = loadedTime;
            return returnThis();
        }

        public Builder setClickType(int clickType) {
            BaseAdSlot.this.clickType = clickType;
            return returnThis();
        }

        public Builder setPowerIndex(int powerIndex) {
            BaseAdSlot.this.powerIndex = powerIndex;
            return returnThis();
        }

        public Builder setPowerIndex2(int powerIndex2) {
            BaseAdSlot.this.powerIndex2 = powerIndex2;
            return returnThis();
        }

        public Builder setExpireTimestamp(long expireTimestamp) {
            BaseAdSlot.this.expireTimestamp = expireTimestamp;
            return returnThis();
        }

        public Builder setEcpm(String ecpm) {
            BaseAdSlot.this.ecpm = ecpm;
            return returnThis();
        }

        public Builder setDClickData(String dClickData) {
            BaseAdSlot.this.dClickData = dClickData;
            return returnThis();
        }

        public Builder setActType(int actType) {
            BaseAdSlot.this.actType = actType;
            return returnThis();
        }

        public Builder setAdType(int adType) {
            BaseAdSlot.this.adType = adType;
            return returnThis();
        }

        public Builder setCBC(int cbc) {
            BaseAdSlot.this.cbc = cbc;
            return returnThis();
        }

        public Builder setNOP(int nop) {
            BaseAdSlot.this.nop = nop;
            return returnThis();
        }

        public Builder setS_code(String s_code) {
            BaseAdSlot.this.s_code = s_code;
            return returnThis();
        }

        public Builder setS_ext(String s_ext) {
            BaseAdSlot.this.s_ext = s_ext;
            return returnThis();
        }

        public Builder setFromId(String fromId) {
            BaseAdSlot.this.fromId = fromId;
            return returnThis();
        }

        public Builder setReqId(String reqId) {
            BaseAdSlot.this.reqId = reqId;
            return returnThis();
        }

        public Builder setDirectMarket(int directMarket) {
            BaseAdSlot.this.directMarket = directMarket;
            return returnThis();
        }

        public Builder setPosId(String posId) {
            BaseAdSlot.this.posId = posId;
            return returnThis();
        }

        public Builder setPermissionUrl(String permissionUrl) {
            BaseAdSlot.this.permissionUrl = permissionUrl;
            return returnThis();
        }

        public Builder setPermisssList(List<MgmsAdInfo.PermissionBean> permisssList) {
            BaseAdSlot.this.permisssList = permisssList;
            return returnThis();
        }

        public Builder setAppIntroUrl(String appIntroUrl) {
            BaseAdSlot.this.appIntroUrl = appIntroUrl;
            return returnThis();
        }

        public Builder setCid(String cid) {
            BaseAdSlot.this.cid = cid;
            return returnThis();
        }

        public Builder setCat(String cat) {
            BaseAdSlot.this.cat = cat;
            return returnThis();
        }

        public Builder setAderId(String aderId) {
            BaseAdSlot.this.aderId = aderId;
            return returnThis();
        }

        public Builder setImageUrls(String[] imageUrls) {
            BaseAdSlot.this.imageUrls = imageUrls;
            return returnThis();
        }

        public Builder setInteractionType(int interactionType) {
            BaseAdSlot.this.interactionType = interactionType;
            return returnThis();
        }

        public Builder setDUrl(String dUrl) {
            BaseAdSlot.this.dUrl = dUrl;
            return returnThis();
        }

        public Builder setAppName(String appName) {
            BaseAdSlot.this.appName = appName;
            return returnThis();
        }

        public Builder setIcon(String icon) {
            BaseAdSlot.this.icon = icon;
            return returnThis();
        }

        public Builder setScore(String score) {
            BaseAdSlot.this.score = score;
            return returnThis();
        }

        public Builder setDeveloper(String developer) {
            BaseAdSlot.this.developer = developer;
            return returnThis();
        }

        public Builder setAppIntro(String appIntro) {
            BaseAdSlot.this.appIntro = appIntro;
            return returnThis();
        }

        public Builder setAppFeature(String appFeature) {
            BaseAdSlot.this.appFeature = appFeature;
            return returnThis();
        }

        public Builder setPaymentTypes(String paymentTypes) {
            BaseAdSlot.this.paymentTypes = paymentTypes;
            return returnThis();
        }

        public Builder setAppSize(String appSize) {
            BaseAdSlot.this.appSize = appSize;
            return returnThis();
        }

        public Builder setAppVer(String appVer) {
            BaseAdSlot.this.appVer = appVer;
            return returnThis();
        }

        public Builder setAppPrivacy(String appPrivacy) {
            BaseAdSlot.this.appPrivacy = appPrivacy;
            return returnThis();
        }

        public Builder setPrivacyAgreement(String privacyAgreement) {
            BaseAdSlot.this.privacyAgreement = privacyAgreement;
            return returnThis();
        }

        public Builder setPackageName(String packageName) {
            BaseAdSlot.this.packageName = packageName;
            return returnThis();
        }

        public Builder setDeepLink(String deepLink) {
            BaseAdSlot.this.deepLink = deepLink;
            return returnThis();
        }

        public Builder setWx_username(String wx_username) {
            BaseAdSlot.this.wx_username = wx_username;
            return returnThis();
        }

        public Builder setWx_path(String wx_path) {
            BaseAdSlot.this.wx_path = wx_path;
            return returnThis();
        }

        public Builder setWxStart(String[] wxStart) {
            BaseAdSlot.this.wxStart = wxStart;
            return returnThis();
        }

        public Builder setWxSuccess(String[] wxSuccess) {
            BaseAdSlot.this.wxSuccess = wxSuccess;
            return returnThis();
        }

        public Builder setWxFail(String[] wxFail) {
            BaseAdSlot.this.wxFail = wxFail;
            return returnThis();
        }

        public Builder setMonitorUrl(String[] monitorUrl) {
            BaseAdSlot.this.monitorUrl = monitorUrl;
            return returnThis();
        }

        public Builder setResponUrl(String[] responUrl) {
            BaseAdSlot.this.responUrl = responUrl;
            return returnThis();
        }

        public Builder setClickUrl(String[] clickUrl) {
            BaseAdSlot.this.clickUrl = clickUrl;
            return returnThis();
        }

        public Builder setDn_start(String[] dn_start) {
            BaseAdSlot.this.dn_start = dn_start;
            return returnThis();
        }

        public Builder setDn_succ(String[] dn_succ) {
            BaseAdSlot.this.dn_succ = dn_succ;
            return returnThis();
        }

        public Builder setDn_inst_start(String[] dn_inst_start) {
            BaseAdSlot.this.dn_inst_start = dn_inst_start;
            return returnThis();
        }

        public Builder setDn_inst_succ(String[] dn_inst_succ) {
            BaseAdSlot.this.dn_inst_succ = dn_inst_succ;
            return returnThis();
        }

        public Builder setDn_active(String[] dn_active) {
            BaseAdSlot.this.dn_active = dn_active;
            return returnThis();
        }

        public Builder setDp_start(String[] dp_start) {
            BaseAdSlot.this.dp_start = dp_start;
            return returnThis();
        }

        public Builder setDp_fail(String[] dp_fail) {
            BaseAdSlot.this.dp_fail = dp_fail;
            return returnThis();
        }

        public Builder setDp_succ(String[] dp_succ) {
            BaseAdSlot.this.dp_succ = dp_succ;
            return returnThis();
        }

        public Builder setClickid(String clickid) {
            BaseAdSlot.this.clickid = clickid;
            return returnThis();
        }

        public Builder setFromLogo(String fromLogo) {
            BaseAdSlot.this.fromLogo = fromLogo;
            return returnThis();
        }

        public Builder setAdPatternType(int adPatternType) {
            BaseAdSlot.this.adPatternType = adPatternType;
            return returnThis();
        }

        public Builder setErrorUrl(String[] errorUrl) {
            BaseAdSlot.this.errorUrl = errorUrl;
            return returnThis();
        }

        public Builder setWxAppId(String wxAppId) {
            BaseAdSlot.this.wxAppId = wxAppId;
            return returnThis();
        }

        public Builder setScaleType(int scaleType) {
            BaseAdSlot.this.scaleType = scaleType;
            return returnThis();
        }

        public Builder setEventUrl(String eventUrl) {
            BaseAdSlot.this.eventUrl = eventUrl;
            return returnThis();
        }

        public Builder setWinUrl(String[] winUrl) {
            BaseAdSlot.this.winUrl = winUrl;
            return returnThis();
        }

        public Builder setLossUrl(String[] lossUrl) {
            BaseAdSlot.this.lossUrl = lossUrl;
            return returnThis();
        }

        public Builder setTitle(String title) {
            BaseAdSlot.this.title = title;
            return returnThis();
        }

        public Builder setContent(String content) {
            BaseAdSlot.this.content = content;
            return returnThis();
        }

        public Builder setWidth(int width) {
            BaseAdSlot.this.width = width;
            return returnThis();
        }

        public Builder setHeight(int height) {
            BaseAdSlot.this.height = height;
            return returnThis();
        }

        public Builder setVideo_start(String[] video_start) {
            BaseAdSlot.this.video_start = video_start;
            return returnThis();
        }

        public Builder setVideo_one_quarter(String[] video_one_quarter) {
            BaseAdSlot.this.video_one_quarter = video_one_quarter;
            return returnThis();
        }

        public Builder setVideo_one_half(String[] video_one_half) {
            BaseAdSlot.this.video_one_half = video_one_half;
            return returnThis();
        }

        public Builder setVideo_three_quarter(String[] video_three_quarter) {
            BaseAdSlot.this.video_three_quarter = video_three_quarter;
            return returnThis();
        }

        public Builder setVideo_complete(String[] video_complete) {
            BaseAdSlot.this.video_complete = video_complete;
            return returnThis();
        }

        public Builder setVideo_pause(String[] video_pause) {
            BaseAdSlot.this.video_pause = video_pause;
            return returnThis();
        }

        public Builder setVideo_resume(String[] video_resume) {
            BaseAdSlot.this.video_resume = video_resume;
            return returnThis();
        }

        public Builder setVideo_skip(String[] video_skip) {
            BaseAdSlot.this.video_skip = video_skip;
            return returnThis();
        }

        public Builder setVideo_close(String[] video_close) {
            BaseAdSlot.this.video_close = video_close;
            return returnThis();
        }

        public Builder setVideo_mute(String[] video_mute) {
            BaseAdSlot.this.video_mute = video_mute;
            return returnThis();
        }

        public Builder setVideo_unmute(String[] video_unmute) {
            BaseAdSlot.this.video_unmute = video_unmute;
            return returnThis();
        }

        public Builder setVideo_replay(String[] video_replay) {
            BaseAdSlot.this.video_replay = video_replay;
            return returnThis();
        }

        public Builder setVideo_cover(String video_cover) {
            BaseAdSlot.this.video_cover = video_cover;
            return returnThis();
        }

        public Builder setActionText(String actionText) {
            BaseAdSlot.this.actionText = actionText;
            return returnThis();
        }

        public Builder setContentText(String contentText) {
            BaseAdSlot.this.contentText = contentText;
            return returnThis();
        }
    }
}
