/*
 * Computes a RecyclerView list diff up front and applies it to an FAdapter only if the adapter
 * still holds the exact old list. The constructor hands both lists to a CalcDiff callback and runs
 * DiffUtil at once. applyTo later swaps the adapter's items, dispatches the diff and asks every
 * new position to rebind. CalcDiff matches items by equals and leaves the content comparison to
 * subclasses.
 */
package com.weldalin.pome.util;

import androidx.recyclerview.widget.DiffUtil;

import com.weldalin.pome.data.adapt.adapter.FAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 列表更新助手。请参考 {@link #applyTo(FAdapter)}
 */
public class Diffs {
    public List newItems;
    public List oldItems;
    public DiffUtil.DiffResult diffResult;

    public Diffs(List newItems, List oldItems, CalcDiff callback) {
        this.newItems = newItems;
        this.oldItems = oldItems;
        callback.setNewList(newItems);
        callback.setOldList(oldItems);
        // Both lists must be set on the callback before this call; left null, its size methods
        // return 0 and the diff treats that side as empty. The diff runs synchronously on the
        // calling thread.
        diffResult = DiffUtil.calculateDiff(callback);
    }

    /**
     * 将差异结果应用到 Adapter 列表
     *
     * @return 是否可以更新 true：可以更新。false：不能更新
     */
    public boolean applyTo(FAdapter adapter) {
        // 仅当 adapter 当前持有的仍是旧列表时才更新
        if (this.oldItems == adapter.getItems()) {
            // The new list is installed before dispatching, so the notifications describe the list
            // the adapter then holds.
            adapter.replaceItems(this.newItems);

            diffResult.dispatchUpdatesTo(adapter);

            // 通知所有位置重新绑定（payload 刷新）
            adapter.notifyItemRangeChanged(0, this.newItems.size(), Integer.valueOf(100001));
            return true;
        }
        // The check is by identity, so an adapter whose list was swapped since this diff was made
        // is left untouched, even if the new list is equal, and the caller gets false.
        return false;
    }

    public static abstract class CalcDiff<M> extends DiffUtil.Callback {

        public List newItems;
        public List oldItems;

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // 对象相同
            Object newItem = getNewItem(newItemPosition);
            Object oldItem = getOldItem(oldItemPosition);
            // Two null entries count as the same item. areContentsTheSame is still abstract here,
            // so each subclass must supply it.
            return Objects.equals(newItem, oldItem);
        }

        public Object getNewItem(int newItemPosition) {
            return newItems.get(newItemPosition);
        }

        public Object getOldItem(int oldItemPosition) {
            return oldItems.get(oldItemPosition);
        }

        public void setNewList(List items) {
            newItems = items;
        }

        public void setOldList(List items) {
            oldItems = items;
        }

        @Override
        public int getNewListSize() {
            return newItems != null ? newItems.size() : 0;
        }

        @Override
        public int getOldListSize() {
            return oldItems != null ? oldItems.size() : 0;
        }
    }

    public static ItemsBuilder newBuilder() {
        return new ItemsBuilder();
    }

    public static class ItemsBuilder {
        /**
         * getItems hands out this live list, so later addItem calls show up in a list already
         * returned.
         */
        public ArrayList items = new ArrayList<>();

        public ItemsBuilder() {
        }

        @SuppressWarnings("unused")
        public void addItem(String packageName) {
            items.add(packageName);
        }

        public List getItems() {
            return items;
        }
    }
}
