/*
 * Report payload of key, timestamp, token and AdInfoBean list; it is filled only through setters
 * and read only through toString.
 */
package com.elrinor.core.utils.model;

import java.util.List;

public class ReportBean {
    private String publicKey;
    private String timeStamp;
    private String apiToken;
    private List<AdInfoBean> data;

    /**
     * Takes a raw List, so the element type is not checked on assignment.
     */
    public void setData(List data) {
        this.data = data;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        // Labels the list as adInfoBean and prints apiToken and publicKey in full.
        return "ReportBean{" +
                "publicKey='" + publicKey + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", apiToken='" + apiToken + '\'' +
                ", adInfoBean=" + data +
                '}';
    }
}
