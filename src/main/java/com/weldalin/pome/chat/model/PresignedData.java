/*
 * Serializable presigned upload data, holding the target URL and the form fields to send with the
 * upload. The setters replace the map reference without copying it.
 */
package com.weldalin.pome.chat.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 上传的预签名数据
 */
public class PresignedData implements Serializable {

    /**
     * 上传路径
     */
    private String url;

    /**
     * 上传表单
     */
    private Map<String, String> fields;

    public Map<String, String> getFields() {
        return fields;
    }

    public String getUrl() {
        return url;
    }

    public void setFields(Map<String, String> fields) {
        this.fields = fields;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
