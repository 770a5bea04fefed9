package com.lorradex.template;

/**
 * A template's text as a store gives it.
 */
public class TemplateInfo {
    private final String data;

    public TemplateInfo(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
