package com.lorradex.widget;

import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a template: its view, its layout size in pixels and the attributes it was built from.
 */
public class Widget<V extends View> {
    private final V view;
    private final int width;
    private final int height;
    private final JSONObject node;
    private final List<Widget<? extends View>> children = new ArrayList<>();

    public Widget(V view, int width, int height, JSONObject node) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.node = node;
    }

    public V getView() {
        return view;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public JSONObject getNode() {
        return node;
    }

    public List<Widget<? extends View>> getChildren() {
        return children;
    }
}
