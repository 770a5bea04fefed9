package com.selvavio.core.http.impl;

import com.selvavio.core.bean.AdSlot;
import com.selvavio.core.bean.ConfigBean;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** The SDK's HTTP client: requests to its ad, config and tracking servers and the bid request body. */
public interface IHttpClient {

    void post(String url, String data, ResponseHandler handler);

    void post(String url, String data, boolean useGzip, ResponseHandler handler);

    void get(String url, ResponseHandler handler);

    void post(String url, Map<String, Object> values, ResponseHandler handler);

    JSONObject builderBidRequest(AdSlot adSlot, List<ConfigBean.SlotConfigBean> listConfig, List<ConfigBean.SlotConfigBean> configBeanList);

    void addHeader(String name, String value);

    void setUserAgent(String name);

    void addBidHeader();

    void addConfigHeader();

    void addTrackHeader();

    HttpURLConnection getConnection();
}
