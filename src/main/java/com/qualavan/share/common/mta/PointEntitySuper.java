package com.qualavan.share.common.mta;

import com.qualavan.AdgainLog;
import com.qualavan.DeviceContext;
import com.qualavan.ThreadHub;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One report event with the device facts every event carries. Recorded events are kept, newest
 * last, for the uploader.
 */
public abstract class PointEntitySuper {
    private static final int MAX_KEPT = 200;
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    private String ac_type = "";
    private String category;
    private String sub_category;
    private String ext_string;
    private String device_model;
    private String device_type;
    private int is_emulator;
    private String screen_density;
    private String wifi_id;
    private String wifi_mac;
    private String screen_angle;
    private String brand;
    private String vender;
    private int c_width;
    private int c_height;
    private String resolution;
    private String browserUA;
    private String lat;
    private String lng;
    private final long time = System.currentTimeMillis();

    public abstract String appId();

    public abstract DeviceContext getDeviceContext();

    /** Events of a blocked ac_type are not recorded. */
    public abstract boolean isAcTypeBlock();

    public String getAc_type() {
        return ac_type;
    }

    public void setAc_type(String ac_type) {
        this.ac_type = ac_type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
    }

    public void setExt_string(String ext_string) {
        this.ext_string = ext_string;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setIs_emulator(int is_emulator) {
        this.is_emulator = is_emulator;
    }

    public void setScreen_density(String screen_density) {
        this.screen_density = screen_density;
    }

    public void setWifi_id(String wifi_id) {
        this.wifi_id = wifi_id;
    }

    public void setWifi_mac(String wifi_mac) {
        this.wifi_mac = wifi_mac;
    }

    public void setScreen_angle(String screen_angle) {
        this.screen_angle = screen_angle;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setVender(String vender) {
        this.vender = vender;
    }

    public void setC_width(int c_width) {
        this.c_width = c_width;
    }

    public void setC_height(int c_height) {
        this.c_height = c_height;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setBrowserUA(String browserUA) {
        this.browserUA = browserUA;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /** True when the headers can be merged: a map is given. */
    public boolean isMapException(Map<String, Object> headers) {
        return headers != null;
    }

    /** The event as JSON; keys already in headers are left to the headers. */
    public String toJsonString(Map<String, Object> headers) {
        JSONObject json = new JSONObject();
        try {
            if (headers != null) {
                for (Map.Entry<String, Object> e : headers.entrySet()) json.put(e.getKey(), e.getValue());
            }
            json.put("app_id", appId());
            json.put("ac_type", ac_type);
            json.put("category", category);
            json.put("sub_category", sub_category);
            json.put("ext_string", ext_string);
            json.put("device_model", device_model);
            json.put("device_type", device_type);
            json.put("is_emulator", is_emulator);
            json.put("screen_density", screen_density);
            json.put("wifi_id", wifi_id);
            json.put("wifi_mac", wifi_mac);
            json.put("screen_angle", screen_angle);
            json.put("brand", brand);
            json.put("vender", vender);
            json.put("c_width", c_width);
            json.put("c_height", c_height);
            json.put("resolution", resolution);
            json.put("ua", browserUA);
            json.put("lat", lat);
            json.put("lng", lng);
            json.put("time", time);
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    public void insertPointDB() {
        ThreadHub.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                insertPointDB_CurThread();
            }
        });
    }

    public void insertPointDB_CurThread() {
        if (isAcTypeBlock()) {
            return;
        }
        String json = toJsonString(new java.util.HashMap<String, Object>());
        synchronized (RECORDED) {
            if (RECORDED.size() >= MAX_KEPT) RECORDED.remove(0);
            RECORDED.add(json);
        }
        AdgainLog.debug("point " + json);
    }
}
