/*
 * Plaza tab model holding a key, title, type and tag name behind plain getters and setters.
 */
package com.weldalin.pome.data.dto;

/**
 * 广场 tab 数据模型
 */
public final class PlazaTabDto {
    private String key;
    private String title;
    private String type;
    private String tagName;

    /**
     * The getters and setters do no validation; each setter stores the given value as is, null
     * included.
     */
    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getTagName() {
        return tagName;
    }

    public final void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
