/*
 * Holds one ad source's identity, bidding and display settings in mostly public mutable fields.
 * Callers set these directly or fill them through parseJson from a JSONObject, where every absent
 * key gets a default. String switches that use "A" for on become booleans through the small is and
 * need methods, and a null or any other string reads as off. The price getters derive an effective
 * price from price, falling back to bidfloor, and for C2S bid ads reduce it by floating_value.
 * copyAdConfig copies display settings onto another instance, and equalsAD matches two sources by
 * adv_id and tagid only.
 */
package com.fl.saas.common.saas.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;

import com.fl.saas.common.util.feature.Optional;
import com.fl.saas.config.utils.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个广告源广告数据源
 */
public class AdSource {
    public int adv_id = 0;
    public String app_id = "";
    public String app_key = "";
    public String slot_id = "";
    public String tagid = "";
    public String customClassName = "";
    public String title;
    public String desc;
    public String req_id = "";
    public String group_id = "";
    public String place_id = "";

    public String test_id = "";
    public int adSizeW;//广告宽
    public int adSizeH;//广告高
    public int adHierarchy; //摇一摇广告层级
    public String skip = "S"; //是否展示跳过按钮
    public String is_download = "S"; //是否可以下载不需要询问

    public boolean isApiBidAd = false;
    //API bid 字段
    public int mAdv_id = 0;
    public String mTagid = "";

    public boolean isSDKBidAd = false; //SDK bid 广告
    public String token = "";
    public String buyer_id = "";
    public String sdk_info = "";
    public String opensdk_ver = "";
    public String track_id = "";
    public String nurl = "";
    public String lurl = "";

    public String customParameJson = "";

    public boolean isBottomAd = false; // 用于A4A时,判断哪一方返回的广告是属于底价广告
    public boolean isC2SBidAd = false; // 判断当前广告是否是竞价广告
    public boolean isCloseButtonShow = false; // 是否显示关闭按钮
    public int count_down = 5;  // 插屏广告默认的关闭时间
    public int button_size = 50; // 插屏广告关闭按钮的大小，dp值
    public int sensitivity = 50; //摇一摇灵敏度
    public int bidfloor;//底价
    public String advName = "广告";//广告名称
    public String creative_id = "";//创意id
    public boolean isTop = false;//是否是头部广告
    /**
     * Raw value; getPrice and getAdvPrice substitute bidfloor whenever it is zero or negative.
     */
    public int price;
    public boolean isApiAd=false;//是否是API广告
    public int c2sSecondPrice=0;
    public int c2sSecondAdvId=0;

    public boolean isCacheAd=false; //是否是缓存广告
    public boolean isPopCacheAd=false; //插屏是否是缓存广告
    public boolean isEyeAd=false;//是否是eye广告
    public boolean isPreload=false;
    public long cost_time = 0;
    public String display_effective_count = "";

    public int rd_skip_time = -1;  // 激励视频可跳过时间（负数表示尊从sdk策略）
    public String adPool = "0";
    public String global_place_id = "";
    public String global_group_id = "";
    public String global_test_id = "";
    public int refresh = 0;  // 视频暂停策略：0-默认，1-暂停效果，使用广告模版默认策略+强制预加载，2-暂停效果，使用广告模版默认策略+不进行预加载，3、不强制暂停逻辑，根据三方实际情况

    public int refresh_time = 0;  // 视频暂停策略模版时间
    public int is_black = 0;     // 0:广告版位未处于黑名单，1：广告版位处于黑名单，用于标识黑名单广告，sdk不会展示
    public boolean isDownLoad = false; // 是否直接下载,是否可以直接下载不需要询问
    public long reqTime;
    public long responseTime;
    public int c2sSumNum;
    public int sumNum;
    public String bidfloor_filter_sts;

    public Function<Integer,Integer> priorityStrategy;
    public int ctype;
    /**
     * Zero means unset; getCatchTime fills it lazily on the first read.
     */
    public long cacheTime;

    /**
     * May be null; getCloseButtonPos reads null as FLOAT_TOP_RIGHT, and copyAdConfig skips it when
     * null.
     */
    public CloseButtonPosition button_position;
    public int sequence;

    public String getAutoClose() {
        return auto_close;
    }

    public String auto_close; // 开屏AD自动关闭

    public int is_gromore; // 是否是gromore
    public String ext; // 开屏AD灵活配置 json
    public int ad_type; // 开屏广告投放样式，0:无跳过，1-普通跳过，2-摇摇乐
    public int ad_style; //原生广告素材样式
    public String red_package_rain; // 红包雨开关 "A"-开，"S"-关
    /**
     * Follows the same null rule as button_position, with VERTICAL as the fallback in
     * getInterstitialStyle.
     */
    public Orientation draw_type;
    public int close_countdown;//显示关闭按钮倒计时（毫秒）
    public int cp_display_countdown;  // 统一开屏样式时：0-隐藏倒计时 1-显示倒计时
    public String cp_close_button; // 统一开屏样式时:"A" – 可关闭 "S" – 不可关闭

    public int only_button;//互动响应区域策略 0-默认 1-仅响应可点击区域 2-响应可点击区域+空白区域
    public String hotspot; // 开屏广告点击热区开关
    public int hotspot_type;//热区样式 1-仅显示4角引导 2-显示上下晃动提示 3-显示左右晃动提示 4-显示4角旋转提示 5-显示向上划动提示 6-显示顺时针旋转提示 7-显示逆时针旋转提示 8-显示向上滑动提示
    public int scale_type;//缩放样式(厂商名称，显示相关样式)
    public int resp_area_ratio;//响应区域范围,简单说就是到关闭按钮的边距
    public int close_button_freq;//单次点击次数,1-5
    public int close_button_interval;//点击间隔时长
    public int display_countdown;//倒计时显示规则
    public int animate_start_time;//动画区间开始时间
    public int animate_time;//动画时长
    public boolean isFullScreenInterstitial() {
        return is_full_screen == 1;
    }

    // 激励下载类型是否询问
    public int rd_type;

    // 激励视频可关闭时间
    public int rd_countdown;

    // 可点击时间
    public int rd_click_time;

    // 自动点击
    public int rd_auto_type;

    // 自动点击时间
    public int rd_auto_time;

    // 自动可关闭
    public String rd_autoskip_sts;



    /**
     * Null-safe because the literal is the receiver; only the exact string "A" turns filtering on.
     */
    public boolean isFilterBidFloor() {
        return "A".equals(bidfloor_filter_sts);
    }

    public boolean isRedPackageRain() {
        return TextUtils.equals(red_package_rain, "A");
    }

    /**
     * The hotspot switch must be "A" and the type must match, so with hotspot "S", the parseJson
     * default, none of the tip checks here or below pass whatever hotspot_type holds.
     */
    public boolean needShowShakeTips() {
        return "A".equals(hotspot) && hotspot_type==2;
    }

    public boolean needShowSlideTips() {
        return "A".equals(hotspot) && hotspot_type==5;
    }

    // 1 表示全屏插屏
    public int is_full_screen;
    /**
     * Null or empty input comes back unchanged; a longer string is cut to maxLen minus one
     * characters, so a 40-character title with maxLen 30 keeps its first 29 characters, while one
     * of exactly 30 stays whole.
     */
    private String subText(String str,int maxLen){
        if(!TextUtils.isEmpty(str) && str.length() > maxLen){
            return str.substring(0,maxLen-1);
        }
        return str;
    }

    /**
     * The limit of 30 applies only through these setters; direct writes to the public title and
     * desc fields are not shortened.
     */
    public void setTitle(String title) {
        this.title = subText(title, 30);
    }

    public void setDesc(String desc) {
        this.desc = subText(desc, 30);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Uses bidfloor when price is zero or negative, then clamps at 0, and ignores floating_value;
     * price 0 with bidfloor 150 gives 150, and a negative bidfloor gives 0.
     */
    public int getPrice() {
        int p = price;
        if (price <= 0) {
            p = bidfloor;
        }
        return Math.max(0, p);
    }

    /**
     * Same value as getAdvPrice but never negative, which matters in its non-C2S branch, where a
     * negative bidfloor passes through unclamped.
     */
    public int getECPM() {
        return Math.max(0, getAdvPrice());
    }

    /**
     * For C2S bid ads with a nonzero floating_value, the base (price, or bidfloor when price is
     * not positive) is cut by floating_value percent in double arithmetic and truncated to int;
     * price 1000 with floating_value 12.5 gives 875, and price 0, bidfloor 200, floating_value 10
     * gives 180. Otherwise it returns price or the bidfloor fallback.
     */
    public int getAdvPrice() {
        int value = price;
        if (isC2SBidAd && floating_value!=0) {
            int p = value;
            if (value <= 0) {
                p = bidfloor;
            }
            value = (int)(p * (100 - floating_value) / 100);
            // A floating_value above 100 makes the product negative, so the result is held at 0
            // here.
            if (value < 0) {
                value = 0;
            }
        } else {
            if (value <= 0) {
                value = bidfloor;
            }
        }
        return value;
    }
    public boolean isDisplayCountDown(){
        return cp_display_countdown==1;
    }

    public int getCloseCountdown() {
        return close_countdown;
    }

    public void setCloseCountdown(int time){
        close_countdown = time;
    }

    public boolean isUnifiedCloseButtonShow(){
        return TextUtils.equals(cp_close_button, "A");
    }

    @NonNull
    public CloseButtonPosition getCloseButtonPos(){
        return button_position == null ? CloseButtonPosition.FLOAT_TOP_RIGHT : button_position;
    }

    /**
     * Any code outside 0 to 2 maps to FLOAT_TOP_RIGHT through CloseButtonPosition.create, so this
     * never stores null.
     */
    public void setCloseButtonPos(int value){
        button_position = CloseButtonPosition.create(value);
    }

    public Orientation getInterstitialStyle(){
        return draw_type == null ? Orientation.VERTICAL : draw_type;
    }

    /**
     * Unknown codes map to VERTICAL through Orientation.create, so draw_type is never left null by
     * this setter.
     */
    public void setInterstitialStyle(int value){
        draw_type = Orientation.create(value);
    }

    public void setAutoClose(String mAutoClose) {
        auto_close = mAutoClose;
    }

    /**
     * Only the exact string "A" counts; null and "S", the parseJson default, both read as false.
     */
    public boolean isAutoClose() {
        if (auto_close != null) {
            return "A".equals(auto_close);
        }
        return false;
    }

    public boolean isGromore() {
        return is_gromore == 1;
    }

    /**
     * Reads only the "ext1" key and stores an empty string when that key is absent; a null object
     * leaves ext unchanged.
     */
    public void setExt(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        ext = jsonObject.optString("ext1");
    }

    public String getExt() {
        return ext;
    }

    public int getAdType() {
        return ad_type;
    }

    public int getAdStyle() {
        return ad_style;
    }

    public boolean isLayerSlide() {
        return "A".equals(hotspot) && hotspot_type == 8;
    }

    public boolean isHotSpot() {
        return TextUtils.equals(hotspot, "A");
    }

    public void setHotSpotValue(String mHotspot) {
        hotspot = mHotspot;
    }
    public boolean isCloseButtonShow() {
        return isCloseButtonShow;
    }

    /**
     * Stores a boolean, so copyAdConfig re-encodes it as "A" or "S" to pass it back through this
     * setter.
     */
    public void setCloseButtonShow(String closeButtonShow) {
        this.isCloseButtonShow = TextUtils.equals(closeButtonShow, "A");
    }

    public void setRedPackageRainValue(String redPackageRainValue) {
        red_package_rain = redPackageRainValue;
    }



    /**
     * Copies display, close-button, hotspot, reward-video and floating_value settings onto the
     * target, but not identity or bid fields such as adv_id, tagid, price, bidfloor or isC2SBidAd;
     * a null target is ignored.
     */
    public void copyAdConfig(AdSource adSourceTo) {
        if(adSourceTo==null){
            return;
        }
        adSourceTo.setHotSpotValue(hotspot);
        adSourceTo.setCloseButtonShow(isCloseButtonShow ? "A":"S");
        adSourceTo.hotspot_type=hotspot_type;
        adSourceTo.scale_type=scale_type;
        adSourceTo.setRedPackageRainValue(red_package_rain);
        // Copied only when set here, so a null value on this side leaves the target's existing
        // position and style in place rather than resetting them.
        if (button_position!=null) {
            adSourceTo.setCloseButtonPos(button_position.getValue());
        }
        if (draw_type!=null) {
            adSourceTo.setInterstitialStyle(draw_type.getValue());
        }

        adSourceTo.button_size=button_size;
        adSourceTo.ad_type=ad_type;
        adSourceTo.ad_style=ad_style;

        adSourceTo.customClassName = customClassName;
        adSourceTo.customParameJson = customParameJson;
        adSourceTo.ext = ext;
        adSourceTo.auto_close = auto_close;
        adSourceTo.is_gromore = is_gromore;
        adSourceTo.close_countdown = close_countdown;
        adSourceTo.cp_display_countdown=cp_display_countdown;
        adSourceTo.cp_close_button=cp_close_button;
        adSourceTo.only_button=only_button;
        adSourceTo.resp_area_ratio=resp_area_ratio;
        adSourceTo.close_button_freq=close_button_freq;
        adSourceTo.close_button_interval=close_button_interval;
        adSourceTo.display_effective_count=display_effective_count;
        adSourceTo.display_countdown=display_countdown;
        adSourceTo.animate_start_time=animate_start_time;
        adSourceTo.animate_time=animate_time;
        adSourceTo.is_full_screen=is_full_screen;
        adSourceTo.rd_countdown=rd_countdown;
        adSourceTo.rd_type=rd_type;
        adSourceTo.rd_skip_time = rd_skip_time;
        adSourceTo.rd_click_time = rd_click_time;
        adSourceTo.rd_auto_type = rd_auto_type;
        adSourceTo.rd_auto_time = rd_auto_time;
        adSourceTo.rd_autoskip_sts= rd_autoskip_sts;
        // The target computes the same reduced getAdvPrice only if its own isC2SBidAd is already
        // set, since that flag is not copied.
        adSourceTo.floating_value = floating_value;
        adSourceTo.display_mask = display_mask;
        adSourceTo.is_black = is_black;
    }

    /**
     * Compares only adv_id and tagid, with TextUtils.equals treating two null tagids as equal;
     * equals itself is not overridden, so collections still compare by identity.
     */
    public boolean equalsAD(AdSource another){
        if(another==null){
            return false;
        }
        return adv_id== another.adv_id && TextUtils.equals(tagid,another.tagid);
    }

    /*
    浮动阈值
     0:不浮动阈值(默认值均处理为0),
     1~100:比如value为10(整数)，代表浮动-10%
     */
    public double floating_value;

    /*用来判断应该使用多行模板还是单行模板
     * 1 是左右结构，0 是上下结构
     */
    public int display_mask;

    public int getAdv_id() {
        return adv_id;
    }

    /**
     * A null object changes nothing; otherwise every field listed is overwritten, taking the shown
     * default when a key is absent, so earlier values are replaced even for keys the JSON omits.
     * button_position and draw_type default to code 0, which is FLOAT_TOP_RIGHT and VERTICAL.
     */
    public void parseJson(JSONObject adObj) {
        if (adObj!=null) {
            setHotSpotValue(adObj.optString("hotspot", "S"));
            setRedPackageRainValue(adObj.optString("red_package_rain", "S"));
            setCloseButtonPos(adObj.optInt("button_position"));
            setInterstitialStyle(adObj.optInt("draw_type"));
            ad_type = adObj.optInt("ad_type", 0);
            ad_style = adObj.optInt("ad_style", 0);
            auto_close = adObj.optString("auto_close", "S");
            is_gromore = adObj.optInt("is_gromore", 0);
            close_countdown = adObj.optInt("close_countdown", 0);
            // 统一样式配置, 默认值设置等同于非统一样式
            cp_display_countdown = adObj.optInt("cp_display_countdown", 1);
            cp_close_button = adObj.optString("cp_close_button", "S");
            only_button = adObj.optInt("only_button", 0);
            hotspot_type = adObj.optInt("hotspot_type", 1);
            scale_type = adObj.optInt("scale_type", 0);
            resp_area_ratio = adObj.optInt("resp_area_ratio", 0);
            close_button_freq = adObj.optInt("close_button_freq", 0);
            close_button_interval = adObj.optInt("close_button_interval", 0);
            display_effective_count = adObj.optString("display_effective_count", "");
            display_countdown = adObj.optInt("display_countdown", 0);
            animate_start_time = adObj.optInt("animate_start_time", 500);
            animate_time = adObj.optInt("animate_time", 5);
            is_full_screen = adObj.optInt("is_full_screen", 0);
            rd_type = adObj.optInt("rd_type",1);
            rd_countdown = adObj.optInt("rd_countdown", 15);
            rd_skip_time = adObj.optInt("rd_skip_time", -1);
            rd_click_time = adObj.optInt("rd_click_time", -1);
            rd_auto_type = adObj.optInt("rd_auto_type", 2);
            rd_auto_time = adObj.optInt("rd_auto_time", 0);
            rd_autoskip_sts = adObj.optString("rd_autoskip_sts", "S");

            // Read as a double, so a fractional percentage such as 12.5 reaches getAdvPrice
            // intact.
            floating_value = adObj.optDouble("floating_value", 0);
            display_mask = adObj.optInt("display_mask", 1);
            is_black = adObj.optInt("is_black", 0);
            setExt(adObj);
        }
    }

    /**
     * A null or empty customParameJson passes null to Optional.ofNullable; malformed text is
     * rethrown as an unchecked RuntimeException wrapping the JSONException.
     */
    public Optional<JSONObject> parseCustomJson(){
        JSONObject obj = null;
        if (!TextUtils.isEmpty(customParameJson)) {
            try {
                obj = new JSONObject(customParameJson);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return Optional.ofNullable(obj);
    }

    public void setPriorityStrategy(Function<Integer, Integer> priorityStrategy) {
        this.priorityStrategy = priorityStrategy;
    }

    @Nullable
    public Function<Integer, Integer> getPriorityStrategy() {
        return priorityStrategy;
    }

    public int getCtype() {
        return ctype;
    }
    public void setCtype(int ctype) {
        this.ctype = ctype;
    }
    public void setAdv_id(int adv_id) {
        this.adv_id = adv_id;
    }

    @Override
    public String toString() {
        // The price shown is the adjusted getAdvPrice value, not the raw price field.
        return
                "AdSource{adv_id=" + adv_id +
                        ", app_id='" + app_id + '\'' +
                        ", ad_style='" + ad_style + '\'' +
                        ", app_key='" + app_key + '\'' +
                        ", tagid='" + tagid + '\'' +
                        ", customClassName='" + customClassName + '\'' +
                        ", req_id='" + req_id + '\'' +
                        ", isApiBidAd=" + isApiBidAd +
                        ", price=" + getAdvPrice() +
                        ", isSDKBidAd=" + isSDKBidAd +
                        ", isBottomAd=" + isBottomAd +
                        ", isC2SBidAd=" + isC2SBidAd +
                        ", isTop=" + isTop +
                        ", isApiAd=" + isApiAd +
                        ", isCacheAd=" + isCacheAd +
                        ", isPreload=" + isPreload +
                        '}';
    }

    /**
     * While cacheTime is 0 the first call stores DeviceUtil.getBootTime() and returns it; later
     * calls return that stored value, and setting cacheTime back to 0 makes the next call take a
     * fresh reading.
     */
    public long getCatchTime() {
        if (cacheTime==0) {
            cacheTime = DeviceUtil.getBootTime();
        }
        return cacheTime;
    }

    public String getPreLoadStr() {
        return isPreload ? "1" : "0";
    }
}
