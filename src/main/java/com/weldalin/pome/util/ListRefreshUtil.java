/*
 * Applies one page of loaded data to a RecyclerView adapter and updates the loading view and
 * SmartRefreshLayout. Every public overload funnels into loadPageInternal with alwaysTrue as the
 * liveness check. Type "0" marks the first page. The count of data against lineNum picks the short
 * path (applyFirstPage) or the normal one (replaceOrAppend, or appendItems for later pages). The
 * adapter change is posted to the RecyclerView and retried every frame until it is idle and not
 * computing layout; the callback follows it or goes to the loading view.
 */
package com.weldalin.pome.util;

import androidx.recyclerview.widget.RecyclerView;

import com.weldalin.pome.data.adapt.adapter.FAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.function.BooleanSupplier;

import controller.ListController;
import loading.LoadingHelper;

/**
 * 将分页数据刷新到 RecyclerView 列表的工具方法。
 */
public abstract class ListRefreshUtil {
    public static void loadPage(RecyclerView rv, FAdapter adapter, String type, List data, int offset, SmartRefreshLayout refreshLayout, LoadingHelper.LoadingView loadingView, ListController controller) {
        // Passes lineNum 0, so only an empty page takes the short path.
        loadPageWithExtra(rv, adapter, type, data, offset, refreshLayout, loadingView, null, controller, 0);
    }

    /**
     * type 为 "0" 时替换为第一页数据，其他值时追加数据；
     * offset 为列表中保留在前面的条目数。
     */
    public static void loadPage(RecyclerView rv, FAdapter adapter, String type, List data, int offset, SmartRefreshLayout refreshLayout, LoadingHelper.LoadingView loadingView, ListController controller, int size) {
        loadPageWithExtra(rv, adapter, type, data, offset, refreshLayout, loadingView, null, controller, size);
    }

    /** The homepage lists' name for loadPage with a page size. */
    public static void loadPageWithOffset(RecyclerView rv, FAdapter adapter, String type, List data, int offset, SmartRefreshLayout refreshLayout, LoadingHelper.LoadingView loadingView, ListController controller, int size) {
        loadPage(rv, adapter, type, data, offset, refreshLayout, loadingView, controller, size);
    }

    /**
     * @param firstExtra 数据不足时加入列表的额外对象，可为 null
     * @param lineNum    数据条数不超过该值时按无更多数据处理，此时仍加入前 lineNum 条
     */
    public static void loadPageWithExtra(RecyclerView rv, FAdapter adapter, String type, List data, int offset, SmartRefreshLayout refreshLayout, LoadingHelper.LoadingView loadingView, Object firstExtra, ListController controller, int lineNum) {
        loadPageWithCallback(rv, adapter, type, data, offset, refreshLayout, loadingView, firstExtra, controller, lineNum, null);
    }

    /** @param callback 列表更新后的回调 */
    public static void loadPageWithCallback(RecyclerView rv, FAdapter adapter, String type, List data, int offset, SmartRefreshLayout refreshLayout, LoadingHelper.LoadingView loadingView, Object firstExtra, ListController controller, int lineNum, Runnable callback) {
        loadPageInternal(rv, adapter, type, data, offset, refreshLayout, loadingView, firstExtra, controller, lineNum, callback, ListRefreshUtil::alwaysTrue);
    }

    public static void loadPageInternal(
            RecyclerView rv,
            FAdapter adapter,
            String type,
            List data,
            int offset,
            SmartRefreshLayout refreshLayout,
            LoadingHelper.LoadingView loadingView,
            Object firstExtra,
            ListController controller,
            int lineNum,
            Runnable callback,
            BooleanSupplier isActive
    ) {
        // When inactive, nothing happens at all, including the refresh layout updates and the
        // callback.
        if (!isActive.getAsBoolean()) {
            return;
        }

        // callback 只在 isActive 为真时执行
        final Runnable guardedCallback = callback == null
                ? null
                : () -> runIf(isActive, callback);
        // True only when the first page takes the replaceOrAppend path with a loading view; then
        // the callback is handed to loadingView.showContent and runAndMaybeRun must skip it so it
        // runs once.
        final boolean needDelayCallback = type.equals("0") && data.size() > lineNum && loadingView != null;
        Runnable update = null;
        // Short path: for example lineNum 0 with an empty page, or lineNum 5 with 3 items. A
        // non-first page here sets no update, so the list is left as is and the callback never
        // runs.
        if (data.size() - lineNum <= 0) {
            // 数据条数不超过 lineNum
            if (type.equals("0")) {
                if (loadingView != null) {
                    if (controller != null) {
                        // The controller, when given, supplies the empty state; otherwise
                        // showEmpty gets null.
                        loadingView.showEmptyWith(controller.getEmptyState());
                    } else {
                        loadingView.showEmpty(null);
                    }
                }
                update = () -> applyFirstPage(adapter, offset, firstExtra, lineNum, data);
            }
            if (refreshLayout != null) {
                // After 800 ms, and only if still active, the layout is marked as having no more
                // data.
                refreshLayout.postDelayed(() -> finishRefreshIf(isActive, refreshLayout), 800);
            }
        } else {
            if (type.equals("0")) {
                Runnable cb = guardedCallback;
                update = () -> replaceOrAppend(offset, adapter, data, loadingView, callback, cb);
            } else {
                update = () -> appendItems(adapter, data);
            }
            // A page of fewer than 10 items is treated as the last one; for example 7 appended
            // items still schedule no-more-data after 800 ms.
            if (refreshLayout != null && data.size() < 10) {
                refreshLayout.postDelayed(() -> finishLoadingIf(isActive, refreshLayout), 800);
            }
        }
        if (update != null) {
            Runnable list = update;
            Runnable cb = guardedCallback;
            // The update runs later on the RecyclerView, so callers still see the adapter
            // unchanged when this method returns.
            runWhenLaidOut(rv, isActive, () -> runAndMaybeRun(list, cb, needDelayCallback));
        }
    }

    /**
     * post 到 RecyclerView，等其空闲且不在计算布局时再执行 action。
     */
    public static void runWhenLaidOut(RecyclerView rv, BooleanSupplier isActive, Runnable action) {
        // The first check waits for one posted message so work already queued for the view runs
        // first.
        rv.post(() -> runWhenScrollIdle(isActive, rv, action));
    }

    public static void runWhenScrollIdle(BooleanSupplier isActive, RecyclerView rv, Runnable action) {
        if (!isActive.getAsBoolean()) {
            return;
        }
        // RecyclerView rejects adapter notify calls while it is computing a layout, so the action
        // waits for that to end and for an idle scroll state.
        if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && !rv.isComputingLayout()) {
            action.run();
        } else {
            // runWhenIdle re-enters runWhenLaidOut, so the check repeats frame after frame until
            // it passes or isActive turns false.
            rv.postOnAnimation(() -> runWhenIdle(rv, isActive, action)); // 延期到下一帧
        }
    }

    public static void runWhenIdle(RecyclerView rv, BooleanSupplier isActive, Runnable action) {
        runWhenLaidOut(rv, isActive, action);
    }

    public static void finishLoadingIf(BooleanSupplier isActive, SmartRefreshLayout refreshLayout) {
        if (isActive.getAsBoolean()) {
            refreshLayout.setNoMoreData(true);
        }
    }

    public static void appendItems(FAdapter adapter, List data) {
        // The index is taken before adding, so 20 existing items plus 10 new ones notify
        // inserted(20, 10).
        int index = adapter.getItemCount();
        adapter.addItems(data);
        adapter.notifyItemRangeInserted(index, data.size());
    }

    /**
     * offset 为 0 时用 data 替换全部数据；
     * 否则只保留前 offset 条，再追加 data。
     */
    public static void replaceOrAppend(int offset, FAdapter adapter, List data, LoadingHelper.LoadingView loadingView, Runnable callback, Runnable cb) {
        // With offset 0 the whole list is replaced with a full change notification.
        if (offset == 0) {
            adapter.replaceItems(data);
            adapter.notifyDataSetChanged();
        } else {
            int dataCount = adapter.getItems().size();
            // 超过 offset 的旧数据移除
            if (dataCount > offset) {
                adapter.replaceItems(adapter.getItems().subList(0, offset));
                adapter.notifyItemRangeRemoved(offset, dataCount - offset);
            }
            int index = adapter.getItems().size();
            adapter.addItems(data);
            adapter.notifyItemRangeInserted(index,data.size());
        }
        if (loadingView != null) {
            // callback is only tested for null; cb, the isActive-guarded wrapper, is what
            // showContent receives.
            if (callback != null) {
                loadingView.showContent(50, cb);
            } else {
                loadingView.showContent(50, null);
            }
        }
    }

    /**
     * 数据不足时的第一页：保留前 offset 条，再加入 extra 或 data 的前 lineNum 条。
     */
    public static void applyFirstPage(FAdapter adapter, int offset, Object extra, int lineNum, List data) {
        // lineNum is capped at data.size(), so subList(0, lineNum) stays in range.
        // An extra object wins over data, so only one of them is added.
        lineNum = Math.min(lineNum, data.size());
        int size = adapter.getItems().size();
        // Example: offset 1, 5 rows, lineNum 3 and 2 data items: lineNum becomes 2, rows trim to 1
        // with removed(1, 4), then data[0..2) is inserted at 1.
        if (size > offset) {
            // With offset 0 every row is cleared and a full change is notified instead of ranges.
            if (offset == 0) {
                // 清空后重新加入
                adapter.clearItems();
                if (extra != null) {
                    adapter.addItem(extra);
                } else if (lineNum > 0){
                    adapter.addItems(data.subList(0, lineNum));
                }
                adapter.notifyDataSetChanged();
            } else {
                adapter.replaceItems(adapter.getItems().subList(0, offset));
                adapter.notifyItemRangeRemoved(offset, size - offset);
                if (extra != null) {
                    adapter.addItem(extra);
                    adapter.notifyItemInserted(offset);
                } else if (lineNum > 0){
                    adapter.addItems(data.subList(0, lineNum));
                    adapter.notifyItemRangeInserted(offset, lineNum);
                }
            }
        } else {
            // When no more than offset rows exist they are all kept, and the new rows start at
            // position size.
            if (extra != null) {
                adapter.addItem(extra);
                adapter.notifyItemInserted(size);
            } else if (lineNum > 0) {
                adapter.addItems(data.subList(0, lineNum));
                adapter.notifyItemRangeInserted(size, lineNum);
            }
        }
    }

    /**
     * Sets no more data on the layout, like finishLoadingIf, only while active.
     */
    public static void finishRefreshIf(BooleanSupplier isActive, SmartRefreshLayout refreshLayout) {
        if (isActive.getAsBoolean()) {
            refreshLayout.setNoMoreData(true);
        }
    }

    public static void runIf(BooleanSupplier isActive, Runnable action) {
        if (isActive.getAsBoolean()) {
            action.run();
        }
    }

    /**
     * The callback runs right after the list change unless it was handed to the loading view.
     */
    public static void runAndMaybeRun(Runnable action, Runnable callback, boolean needDelayCallback) {
        action.run();
        if (callback != null && !needDelayCallback) {
            callback.run();
        }
    }

    public static boolean alwaysTrue() {
        return true;
    }
}
