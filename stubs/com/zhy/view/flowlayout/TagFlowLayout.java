// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout), which the registry does not serve:
// a FlowLayout filled from a TagAdapter.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null) adapter.attach(this);
        rebuild();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void rebuild() {
        removeAllViews();
        if (adapter == null) return;
        TagAdapter raw = adapter;
        for (int i = 0; i < raw.getCount(); i++) {
            addView(raw.getView(this, i, raw.getItem(i)));
        }
    }
}
