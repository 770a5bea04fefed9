package com.rennedex.core.domain;

import java.util.List;
import java.util.Map;

/**
 * 广告服务返回的一条自有广告（字段名即接口的 JSON 键）
 */
public class MgmsAdInfo {
    private String action_desc;
    private String scheme;
    private Map<String, String> dynamicMap;
    private String fieldExport;
    private String adg;
    private String adp;
    private String default_coord;
    private String dpsign;
    private String act_ext;
    private String uob;
    private String DPSIGN;
    private long loadedTime;
    private int clk_type;
    private int power_index;
    private int power_index2;
    private long expire_timestamp;
    private String ecpm;
    private String dclk;
    private int act_type;
    private int ad_type;
    private int cbc;
    private int nop;
    private String s_code;
    private String s_ext;
    private String from_id;
    private String req_id;
    private int direct_market;
    private String pid;
    private String app_permission_url;
    private List<PermissionBean> app_permission;
    private String app_intor_url;
    private String cid;
    private String cat;
    private String ader_id;
    private String[] srcUrls;
    private int target_type;
    private String dUrl;
    private String app_name;
    private String icon;
    private String score;
    private String developer;
    private String app_intro;
    private String app_feature;
    private String payment_types;
    private String app_size;
    private String app_ver;
    private String app_privacy;
    private String privacy_agreement;
    private String package_name;
    private String deep_link;
    private String wx_username;
    private String wx_path;
    private String[] wx_start;
    private String[] wx_succ;
    private String[] wx_fail;
    private String[] monitorUrl;
    private String[] responUrl;
    private String[] clickUrl;
    private String[] dn_start;
    private String[] dn_succ;
    private String[] dn_inst_start;
    private String[] dn_inst_succ;
    private String[] dn_active;
    private String[] dp_start;
    private String[] dp_fail;
    private String[] dp_succ;
    private String clickid;
    private String from_logo;
    private int creative_type;
    private String[] errorUrl;
    private String wx_appid;
    private int scale_type;
    private String eventUrl;
    private String[] winUrl;
    private String[] lossUrl;
    private String title;
    private String content;
    private int width;
    private int height;
    private String[] video_start;
    private String[] video_one_quarter;
    private String[] video_one_half;
    private String[] video_three_quarter;
    private String[] video_complete;
    private String[] video_pause;
    private String[] video_resume;
    private String[] video_skip;
    private String[] video_close;
    private String[] video_mute;
    private String[] video_unmute;
    private String[] video_replay;
    private String video_cover;
    private String action_text;
    private Integer rs;
    private transient AppendInfo appendInfo;
    /** 广告来自第三方平台时，该平台的来源（类名、应用与广告位 id） */
    private SdkAdInfo sdk;

    public String getAction_desc() {
        return action_desc;
    }

    public String getScheme() {
        return scheme;
    }

    public Map<String, String> getDynamicMap() {
        return dynamicMap;
    }

    public String getFieldExport() {
        return fieldExport;
    }

    public String getAdg() {
        return adg;
    }

    public String getAdp() {
        return adp;
    }

    public String getDefault_coord() {
        return default_coord;
    }

    public String getDpsign() {
        return dpsign;
    }

    public String getAct_ext() {
        return act_ext;
    }

    public String getUob() {
        return uob;
    }

    public String getDPSIGN() {
        return DPSIGN;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public int getClk_type() {
        return clk_type;
    }

    public int getPower_index() {
        return power_index;
    }

    public int getPower_index2() {
        return power_index2;
    }

    public long getExpire_timestamp() {
        return expire_timestamp;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getDclk() {
        return dclk;
    }

    public int getAct_type() {
        return act_type;
    }

    public int getAd_type() {
        return ad_type;
    }

    public int getCbc() {
        return cbc;
    }

    public int getNop() {
        return nop;
    }

    public String getS_code() {
        return s_code;
    }

    public String getS_ext() {
        return s_ext;
    }

    public String getFrom_id() {
        return from_id;
    }

    public String getReq_id() {
        return req_id;
    }

    public int getDirect_market() {
        return direct_market;
    }

    public String getPid() {
        return pid;
    }

    public String getApp_permission_url() {
        return app_permission_url;
    }

    public List<PermissionBean> getApp_permission() {
        return app_permission;
    }

    public String getApp_intor_url() {
        return app_intor_url;
    }

    public String getCid() {
        return cid;
    }

    public String getCat() {
        return cat;
    }

    public String getAder_id() {
        return ader_id;
    }

    public String[] getSrcUrls() {
        return srcUrls;
    }

    public int getTarget_type() {
        return target_type;
    }

    public String getdUrl() {
        return dUrl;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getScore() {
        return score;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getApp_intro() {
        return app_intro;
    }

    public String getApp_feature() {
        return app_feature;
    }

    public String getPayment_types() {
        return payment_types;
    }

    public String getApp_size() {
        return app_size;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public String getApp_privacy() {
        return app_privacy;
    }

    public String getPrivacy_agreement() {
        return privacy_agreement;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getDeep_link() {
        return deep_link;
    }

    public String getWx_username() {
        return wx_username;
    }

    public String getWx_path() {
        return wx_path;
    }

    public String[] getWx_start() {
        return wx_start;
    }

    public String[] getWx_succ() {
        return wx_succ;
    }

    public String[] getWx_fail() {
        return wx_fail;
    }

    public String[] getMonitorUrl() {
        return monitorUrl;
    }

    public String[] getResponUrl() {
        return responUrl;
    }

    public String[] getClickUrl() {
        return clickUrl;
    }

    public String[] getDn_start() {
        return dn_start;
    }

    public String[] getDn_succ() {
        return dn_succ;
    }

    public String[] getDn_inst_start() {
        return dn_inst_start;
    }

    public String[] getDn_inst_succ() {
        return dn_inst_succ;
    }

    public String[] getDn_active() {
        return dn_active;
    }

    public String[] getDp_start() {
        return dp_start;
    }

    public String[] getDp_fail() {
        return dp_fail;
    }

    public String[] getDp_succ() {
        return dp_succ;
    }

    public String getClickid() {
        return clickid;
    }

    public String getFrom_logo() {
        return from_logo;
    }

    public int getCreative_type() {
        return creative_type;
    }

    public String[] getErrorUrl() {
        return errorUrl;
    }

    public String getWx_appid() {
        return wx_appid;
    }

    public int getScale_type() {
        return scale_type;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public String[] getWinUrl() {
        return winUrl;
    }

    public String[] getLossUrl() {
        return lossUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String[] getVideo_start() {
        return video_start;
    }

    public String[] getVideo_one_quarter() {
        return video_one_quarter;
    }

    public String[] getVideo_one_half() {
        return video_one_half;
    }

    public String[] getVideo_three_quarter() {
        return video_three_quarter;
    }

    public String[] getVideo_complete() {
        return video_complete;
    }

    public String[] getVideo_pause() {
        return video_pause;
    }

    public String[] getVideo_resume() {
        return video_resume;
    }

    public String[] getVideo_skip() {
        return video_skip;
    }

    public String[] getVideo_close() {
        return video_close;
    }

    public String[] getVideo_mute() {
        return video_mute;
    }

    public String[] getVideo_unmute() {
        return video_unmute;
    }

    public String[] getVideo_replay() {
        return video_replay;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getAction_text() {
        return action_text;
    }

    public Integer getRs() {
        return rs;
    }

    public SdkAdInfo getSdk() {
        return sdk;
    }

    public AppendInfo getAppendInfo() {
        return appendInfo;
    }

    public void setAppendInfo(AppendInfo appendInfo) {
        this.appendInfo = appendInfo;
    }

    /** 应用所需的一项权限 */
    public static class PermissionBean {
        private String name;
        private String desc;
    }
}
