package cj.mobile.util;

import cj.mobile.ad.supply.Bean;
import cj.mobile.reward.RewardAdListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BeanParser {
    /** The listener of each rewarded video by request id, for the activity that plays it. */
    public static final Map<String, RewardAdListener> listenerMap = new HashMap<>();

    public static Bean parseBean(JSONObject data) {
        Bean bean = new Bean();
        bean.setAp(data.optString("ap"));
        bean.setD_url(data.optString("d_url"));
        bean.setDesc(data.optString("desc"));
        bean.setTitle(data.optString("title"));
        bean.setTp(data.optInt("tp"));
        bean.setUid(data.optString("uid"));
        bean.setUrl(data.optString("url"));
        bean.setTs(data.optInt("ts"));
        bean.setT_url(data.optString("t_url"));
        return bean;
    }
}
