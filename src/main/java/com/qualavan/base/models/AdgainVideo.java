package com.qualavan.base.models;

import java.io.Serializable;

/**
 * A native ad's video: its URL, cover and size.
 */
public class AdgainVideo implements Serializable {
    public String url;
    public String thumbUrl;
    public Integer width;
    public Integer height;
}
