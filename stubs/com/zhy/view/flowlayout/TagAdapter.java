// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout), which the registry does not serve:
// supplies one view per item to a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private TagFlowLayout owner;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (owner != null) owner.rebuild();
    }

    void attach(TagFlowLayout layout) {
        owner = layout;
    }
}
