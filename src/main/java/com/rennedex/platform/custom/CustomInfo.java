package com.rennedex.platform.custom;

/**
 * 交给自定义适配器的来源参数
 */
public class CustomInfo {
    private String app_id;
    private String app_key;
    private String pid;
    private String reqId;
    private boolean express;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setExpress(boolean express) {
        this.express = express;
    }
}
