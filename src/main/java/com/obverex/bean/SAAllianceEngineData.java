package com.obverex.bean;

import java.util.List;

/** The ad server's reply to an ad request: code 0 with the ads, or another code and its message. */
public class SAAllianceEngineData {
    private int code;
    private String msg;
    private List<SAAllianceAdData> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<SAAllianceAdData> getData() {
        return data;
    }
}
