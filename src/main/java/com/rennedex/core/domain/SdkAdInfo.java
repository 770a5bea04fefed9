package com.rennedex.core.domain;

/**
 * 一条广告来源：由哪个平台/适配器(cls)加载，及其上报地址
 */
public class SdkAdInfo {
    private String sdk;
    private String cls;
    private String initCls;
    private String app_id;
    private String app_key;
    private String pid;
    private String req_id;
    private String accept_id;
    private int act_type;
    private double at_rate;
    private int price;
    private String clk;
    private String imp;
    private String req;
    private int drawing;
    private String otype;
    private String eventUrl;
    private String ecpm;
    private AppendInfo appendInfo;

    public String getSdk() { return sdk; }

    public void setSdk(String sdk) { this.sdk = sdk; }

    public String getCls() { return cls; }

    public void setCls(String cls) { this.cls = cls; }

    public String getInitCls() { return initCls; }

    public String getApp_id() { return app_id; }

    public String getApp_key() { return app_key; }

    public String getPid() { return pid; }

    public String getReq_id() { return req_id; }

    public String getAccept_id() { return accept_id; }

    public int getAct_type() { return act_type; }

    public double getAt_rate() { return at_rate; }

    public int getPrice() { return price; }

    public String getClk() { return clk; }

    public String getImp() { return imp; }

    public String getReq() { return req; }

    public int getDrawing() { return drawing; }

    public String getOtype() { return otype; }

    public String getEventUrl() { return eventUrl; }

    public void setEventUrl(String eventUrl) { this.eventUrl = eventUrl; }

    public String getEcpm() { return ecpm; }

    public void setEcpm(String ecpm) { this.ecpm = ecpm; }

    public AppendInfo getAppendInfo() { return appendInfo; }

    public void setAppendInfo(AppendInfo appendInfo) { this.appendInfo = appendInfo; }
}
