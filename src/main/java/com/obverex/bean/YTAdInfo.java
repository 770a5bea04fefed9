package com.obverex.bean;

import java.util.List;

/** What the app may know of a loaded ad: its images, landing page, texts and request id. */
public class YTAdInfo {
    private final List<String> imageUrls;
    private final String ldp;
    private final String title;
    private final String desc;
    private final String requestId;

    public YTAdInfo(List<String> imageUrls, String ldp, String title, String desc, String requestId) {
        this.imageUrls = imageUrls;
        this.ldp = ldp;
        this.title = title;
        this.desc = desc;
        this.requestId = requestId;
    }
}
