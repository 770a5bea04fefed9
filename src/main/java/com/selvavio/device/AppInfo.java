/*
 * Describes the host app and which known packages are present on the device, and turns this into a
 * JSON object. The package name, label and version name are read lazily through PackageManager and
 * cached in fields. The installed lists are built by refreshInstalledApps, which chooses between
 * mapping a given list and probing the device, and are saved to the "SA" SharedPreferences as
 * comma-joined strings. The constructor restores the last saved lists so that toJson can fall back
 * on them before the first refresh. refreshAppList uses PrivacyConfig to decide which refresh mode
 * runs.
 */
package com.selvavio.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.api.PrivacyConfig;
import com.selvavio.core.logging.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfo {
    /**
     * Lazy holder: INSTANCE is built on first access to this class, and building it reads
     * SharedPreferences. The SDK context must therefore be available by then; otherwise the
     * failure is logged and the saved lists stay null.
     */
    public static class AppInfoHolder {
        public static final AppInfo INSTANCE = new AppInfo();
    }

    /**
     * restoreFromPrefs and saveToPrefs share this preference file and these keys, so renaming any
     * of them leaves data already stored under the old name unread.
     */
    private static final String SHARED_PREF_CACHE_KEY = "SA";
    private static final String SHARED_PREF_APP_LIST_KEY = "app_list";
    private static final String SHARED_PREF_APP_ID_LIST_KEY = "app_id_list";
    private static final String SHARED_PREF_SERVER_APP_LIST_KEY = "server_app_list";

    public String packageName;
    public String appName;
    public String appVersion;
    /**
     * These hold lists loaded from preferences at construction. toJson uses them only when the
     * matching fresh list is null or empty.
     */
    public String[] savedAppList = null;
    public String[] savedAppIdList = null;

    /**
     * Extra package names read from preferences. During a device probe, every entry that is also a
     * PACKAGE_IDS key is removed from this set, so that package is reported only by its id and
     * never again by name.
     */
    public Set<String> serverAppList = null;

    /**
     * Fixed, unmodifiable table from package name to id string. A package found here is reported
     * under "installed_id" by its id, never under "installed" by its name.
     */
    public static final Map<String, String> PACKAGE_IDS;
    static {
        HashMap<String, String> map = new HashMap<>();
        map.put("com.taobao.taobao", "1");
        map.put("com.taobao.litetao", "2");
        map.put("com.xunmeng.pinduoduo", "3");
        map.put("com.sankuai.meituan", "4");
        map.put("com.jingdong.app.mall", "5");
        map.put("com.eg.android.AlipayGphone", "6");
        map.put("com.youku.phone", "7");
        map.put("ctrip.android.view", "8");
        map.put("com.sdu.didi.psnger", "9");
        map.put("me.ele", "10");
        map.put("com.achievo.vipshop", "11");
        map.put("com.kuaishou.nebula", "12");
        map.put("com.xingin.xhs", "13");
        map.put("com.ximalaya.ting.android", "14");
        map.put("com.tencent.mm", "15");
        map.put("com.baidu.searchbox", "16");
        map.put("com.ss.android.ugc.aweme", "17");
        map.put("com.ss.android.ugc.aweme.lite", "18");
        map.put("com.kmxs.reader", "19");
        map.put("com.taptap", "20");
        map.put("com.taobao.trip", "21");
        map.put("com.sina.weibo", "22");
        map.put("com.sankuai.meituan.takeoutnew", "23");//美团外卖
        map.put("com.baidu.netdisk", "24");//百度网盘
        map.put("com.smile.gifmaker", "25");
        map.put("com.dianping.v1", "26");//大众点评
        map.put("com.zhihu.android", "27");//知乎
        map.put("com.ss.android.article.news", "28");
        map.put("com.qiyi.video", "29");//爱奇艺
        map.put("com.tmall.wireless", "30");//天猫
        map.put("com.taobao.idlefish", "31");//闲鱼
        map.put("com.tencent.qqmusic", "32");//qq音乐
        map.put("com.taobao.live", "33");//淘宝直播
        map.put("com.baidu.BaiduMap", "34");//百度地图

        map.put("com.shizhuang.duapp", "35");//得物
        map.put("com.alibaba.wireless", "36");//1688
        map.put("com.taobao.kepler", "37");
        map.put("com.cainiao.wireless", "38");//菜鸟
        map.put("tv.danmaku.bili", "39");//哔哩哔哩
        map.put("cn.soulapp.android", "40");//soul
        map.put("com.aliyun.tongyi", "41");//通义
        map.put("com.alibaba.android.rimet", "42");//钉钉
        map.put("com.tencent.hunyuan.app.chat", "43");//腾讯元宝
        map.put("com.antgroup.aijk.android", "44");
        map.put("com.dz.hmjc", "45");
        map.put("com.tencent.mtt", "46");//QQ浏览器

        PACKAGE_IDS = Collections.unmodifiableMap(map);
    }

    /**
     * These hold the result of the last refresh: package names that have no id, and ids. Each
     * refresh replaces both arrays together and then saves them.
     */
    public String[] installedApps;
    public String[] installedAppIds;

    public AppInfo() {
        restoreFromPrefs();
    }


    /**
     * A null result means the name has no id; refreshInstalledApps then keeps the raw package name
     * instead.
     */
    public final String lookupAppId(String packageName) {
        if (packageName == null) {
            return null;
        }
        return PACKAGE_IDS.get(packageName);
    }

    /**
     * An exception part way through is swallowed, so the caller gets whatever keys were put before
     * it.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("bundle_id", getPackageName());
            json.put("app_name", getAppName());
            json.put("app_version", getAppVersion());

            // A fresh list wins only when it is non-empty. For example, if a refresh found
            // nothing, installedApps is an empty array and the saved list from preferences is sent
            // instead. The key is left out when both lists are null or empty.
            String[] appList = (installedApps != null && installedApps.length > 0) ? installedApps :
                    savedAppList;
            if (appList != null && appList.length > 0) {
                JSONArray array = new JSONArray();
                for (String app : appList) {
                    array.put(app);
                }
                json.put("installed", array);
            }

            String[] appIdList = (installedAppIds != null && installedAppIds.length > 0) ? installedAppIds : savedAppIdList;
            if (appIdList != null && appIdList.length > 0) {
                JSONArray array = new JSONArray();
                for (String app : appIdList) {
                    array.put(app);
                }
                json.put("installed_id", array);
            }
        } catch (Exception ignored) {}
        return json;
    }

    /**
     * skipSystemAppList=true：检测 PACKAGE_IDS 和服务端列表中已安装的应用；
     * skipSystemAppList=false：将 originList 中的包名映射成 id，映射不到的保留包名。
     */
    public final void refreshInstalledApps(boolean skipSystemAppList, String[] originList) {
        // Results collect in local lists and are assigned to the fields only at the end. If
        // anything throws first, the fields and preferences keep their previous values.
        try {
            List<String> infosId = new ArrayList<>();
            List<String> info = new ArrayList<>();
            PackageManager pm = StarsCoreSdk.getInstance().getContext().getPackageManager();
            if (skipSystemAppList) {
                for (Map.Entry<String, String> entry : PACKAGE_IDS.entrySet()) {
                    boolean notInstalled;
                    try {
                        // Presence is detected by whether this lookup throws; a package the lookup
                        // cannot find counts as not installed.
                        pm.getPackageInfo(entry.getKey(), 0);
                        notInstalled = false;
                    } catch (Exception e) {
                        notInstalled = true;
                    }
                    if (!notInstalled) {
                        infosId.add(entry.getValue());
                    }
                    if(serverAppList != null && !serverAppList.isEmpty()) {
                        serverAppList.remove(entry.getKey());
                    }
                }
                if(serverAppList != null && !serverAppList.isEmpty()) {
                    // Only the server entries left over, those without an id, are probed here, and
                    // each one found is reported by its name.
                    for (String left : serverAppList) {
                        try {
                            pm.getPackageInfo(left, 0);
                        } catch (Exception e) {
                            continue;
                        }
                        info.add(left);
                    }
                }
            } else if (originList != null){
                for (String packageName : originList) {
                    String appId = lookupAppId(packageName);
                    if (appId != null){
                        infosId.add(appId);
                    }else {
                        info.add(packageName);
                    }
                }
            }

            //installedApps 是包名，installedAppIds 是应用id
            installedApps = info.toArray(new String[0]);
            installedAppIds = infosId.toArray(new String[0]);
            saveToPrefs();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * An empty name counts as unset. So after a lookup failure sets "", the next call tries the
     * lookup again. If getting the context throws, the field keeps its old value, possibly null,
     * and that value is returned.
     */
    public String getAppName() {
        try {
            if(TextUtils.isEmpty(appName)){
                PackageManager pm = StarsCoreSdk.getInstance().getContext().getPackageManager();
                try {
                    appName = pm.getApplicationLabel(pm.getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    appName = "";
                }
            }
        }catch (Exception e){
            Timber.e(e);
        }
        return this.appName;
    }

    /**
     * Cached the same way as the app name. A null versionName is stored as null, and the next call
     * tries the lookup again.
     */
    public String getAppVersion() {
        try {
            if(TextUtils.isEmpty(appVersion)){
                PackageManager pm = StarsCoreSdk.getInstance().getContext().getPackageManager();
                try {
                    appVersion = pm.getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    appVersion = "";
                }
            }
        }catch (Exception e){
            Timber.e(e);
        }
        return this.appVersion;
    }

    /**
     * When the app list may be used: a non-empty configured list is mapped to ids, otherwise the
     * device is probed. The probe runs only while both installed fields are still null, that is,
     * before any refresh in this process. Saved lists do not count, because they live in separate
     * fields. When the app list may not be used, the configured list is mapped without probing the
     * device.
     */
    public void refreshAppList() {
        PrivacyConfig privacyConfig = StarsCoreSdk.getInstance().getPrivacyConfig();
        //是否获取app_list信息;
        if(privacyConfig != null && privacyConfig.isCanUseAppList()){
            // 第一步 先处理手动配置的
            try {
                String[] infos = privacyConfig.getAppList();
                if (infos != null && infos.length > 0) {
                    // skipSystemAppList=false:通过包名转id。
                    refreshInstalledApps(false, privacyConfig.getAppList());
                } else { // 手动配置没有配置应用列表，需要从安装列表取
                    if (installedApps == null && installedAppIds == null) {
                        refreshInstalledApps(true, null);
                    }
                }
            }catch (Exception e){
                Timber.e(e);
            }
        }else{
            refreshInstalledApps(false, StarsCoreSdk.getInstance().getPrivacyConfig().getAppList());
        }
    }

    /**
     * Cached after the first read. If the context lookup throws, the name is set to "" and read
     * again on the next call.
     */
    public String getPackageName() {
        try {
            if(TextUtils.isEmpty(packageName)){
                packageName = StarsCoreSdk.getInstance().getContext().getPackageName();
            }
        }catch (Exception e){
            packageName = "";
        }
        return this.packageName;
    }

    /**
     * Missing keys read as "" and leave the saved arrays null. For example, a stored "1,5" becomes
     * ["1","5"]. The server list defaults to an empty set.
     */
    public void restoreFromPrefs() {
        try {
            String appList = StarsCoreSdk.getInstance().getContext().
                    getSharedPreferences(SHARED_PREF_CACHE_KEY, Context.MODE_PRIVATE).
                    getString(SHARED_PREF_APP_LIST_KEY, "");
            String appIdList = StarsCoreSdk.getInstance().getContext().
                    getSharedPreferences(SHARED_PREF_CACHE_KEY, Context.MODE_PRIVATE).
                    getString(SHARED_PREF_APP_ID_LIST_KEY, "");
            //服务端配置的匹配包名
            serverAppList = StarsCoreSdk.getInstance().getContext().
                    getSharedPreferences(SHARED_PREF_CACHE_KEY, Context.MODE_PRIVATE).
                    getStringSet(SHARED_PREF_SERVER_APP_LIST_KEY,new HashSet<String>());

            if (!TextUtils.isEmpty(appList)) savedAppList = appList.split(",");
            if (!TextUtils.isEmpty(appIdList)) savedAppIdList = appIdList.split(",");
        } catch (Exception e){
            Timber.e(e);
        }
    }

    /**
     * Items are joined with commas and no trailing comma; for example, ["1","5"] becomes "1,5". A
     * null or empty array is stored as "", which restoreFromPrefs treats as absent. The server
     * list is not written here.
     */
    public final void saveToPrefs() {
        try {
            StringBuilder appListBuilder = new StringBuilder();
            if (installedApps != null) {
                for (int i = 0; i < installedApps.length; i++) {
                    appListBuilder.append(installedApps[i]);
                    if (i < installedApps.length - 1) appListBuilder.append(",");
                }
            }

            StringBuilder appIdListBuilder = new StringBuilder();
            if (installedAppIds != null) {
                for (int i = 0; i < installedAppIds.length; i++) {
                    appIdListBuilder.append(installedAppIds[i]);
                    if (i < installedAppIds.length - 1) appIdListBuilder.append(",");
                }
            }

            SharedPreferences.Editor editor = StarsCoreSdk.getInstance().getContext().
                    getSharedPreferences(SHARED_PREF_CACHE_KEY, Context.MODE_PRIVATE).edit();
            editor.putString(SHARED_PREF_APP_LIST_KEY, appListBuilder.toString());
            editor.putString(SHARED_PREF_APP_ID_LIST_KEY, appIdListBuilder.toString());

            try {
                // apply() queues the write to disk without blocking the caller.
                editor.apply();
            } catch (Exception e) {
                Timber.e(e);
            }
        } catch (Exception e){
            Timber.e(e);
        }
    }

}
