package com.selvavio.core.bean;

/** One cached tracking record: its key and its JSON. */
public class TrackBean {
    private String kid;
    private String json;

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
