/*
 * Diffs variant for FragmentWrapAdapter pager tabs. Its Diff carries each matched TabItem's
 * fragment and state from the old item to the new one and compares contents by id. applyToPager
 * swaps the items and dispatches the diff, without the extra rebind of applyTo.
 */
package com.weldalin.pome.util;

import com.weldalin.pome.data.adapt.FragmentWrapAdapter;
import tab.TabItem;

import java.util.List;
import java.util.Objects;

public class PagerDiffs extends Diffs {

    // 额外判断更新效果
    public static class Diff<M> extends CalcDiff<TabItem> {
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            TabItem oldData = (TabItem) getOldItem(oldItemPosition);
            TabItem newData = (TabItem) getNewItem(newItemPosition);
            // 将旧 item 上的值沿用到新 item
            newData.fragment = oldData.fragment;
            newData.state = oldData.state;
            return Objects.equals(oldData.id, newData.id);  // 通过 id 判断内容是否相同
        }
    }


    public PagerDiffs(List newItems, List oldItems) {
        super(newItems, oldItems, new Diff<>());
    }

    public boolean applyToPager(FragmentWrapAdapter adapter) {
        if (this.oldItems == adapter.getItems()) {
            adapter.replaceItems(this.newItems);
            diffResult.dispatchUpdatesTo(adapter);
            return true;
        }
        return false;
    }
}
