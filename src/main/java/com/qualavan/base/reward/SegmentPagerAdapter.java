/*
 * Supplies the vertical pager with one full-size page per ad unit, each page a FrameLayout
 * wrapping a reward SegmentView. Both the segment and its container are built on first request and
 * cached by position, so repeated getPageView calls return the same views. Each segment's listener
 * forwards events to the shared VolumeListener, most of them only when there is more than one
 * unit. destroy releases every cached segment and empties both caches.
 */
package com.qualavan.base.reward;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qualavan.AdgainLog;
import com.qualavan.VolumeListener;
import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.rtb.ExtField;

import java.util.List;

public class SegmentPagerAdapter implements VerticalSegmentPager.PageSource {

    /**
     * Caches keyed by page position: segments holds SegmentView instances and segmentViews holds
     * the containers given to the pager. Both are filled lazily and emptied by destroy.
     */
    public final SparseArray segments = new SparseArray<>();
    public final SparseArray segmentViews = new SparseArray<>();
    public final Context context;
    public final List units;
    public final VolumeListener callback;


    public SegmentPagerAdapter(Context context, List units, VolumeListener callback) {
        this.context = context;
        this.units = units;
        this.callback = callback;
    }

    /**
     * Static accessors that the anonymous listener in createSegment uses to reach this adapter's
     * fields.
     */
    public static VolumeListener getCallback(SegmentPagerAdapter adapter) {
        return adapter.callback;
    }

    public static List getUnits(SegmentPagerAdapter adapter) {
        return adapter.units;
    }

    @Override
    public int getPageCount() {
        // A null unit list counts as zero pages, which makes every position out of range in
        // getPageView.
        return units != null ? units.size() : 0;
    }

    @Override
    public View getPageView(int position) {
        // An out-of-range position gets a fresh, uncached empty FrameLayout, so the pager still
        // receives a view rather than null.
        if (position < 0 || position >= getPageCount()) {
            return new FrameLayout(context);
        }
        FrameLayout container = (FrameLayout) segmentViews.get(position);
        if (container == null) {
            container = new FrameLayout(context);
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            // The segment fills its container, and the container fills its page slot.
            View segment = getOrCreateSegment(position);
            container.addView(segment, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));
            segmentViews.put(position, container);
        }
        return container;
    }

    public final SegmentView getOrCreateSegment(int position) {
        SegmentView segment = (SegmentView) segments.get(position);
        if (segment == null) {
            segment = createSegment(position);
            segments.put(position, segment);
        }
        return segment;
    }

    public final SegmentView createSegment(final int position) {

        // Precondition: position must be a valid index into units, because this method does no
        // range check of its own.
        AdgainAdUnit unit = (AdgainAdUnit) this.units.get(position);
        final int count = this.units.size();
        // 继承第一个广告的 reward 配置
        if (count > 1 && position > 0) {
            // Every unit after the first gets the first unit's reward_type entry written into its
            // ad extras, when both exist. For example, with three units, positions 1 and 2 take
            // position 0's value.
            ExtField extField = ((AdgainAdUnit) this.units.get(0)).getExtra("reward_type");
            if (extField != null
                    && unit.getAd() != null
                    && unit.getAd().extra != null) {
                unit.getAd().extra.put("reward_type", extField);
            }
        }

        SegmentView view = new SegmentView(context, unit, true);

        //禁止用户手动操作
        if (null != view.soundSkipLayout) {
            view.soundSkipLayout.setVisibility(View.GONE);
        }
        if (null != view.skipButton) {
            view.skipButton.setVisibility(View.GONE);
        }


        // The listener captures position and count when the segment is created; later changes to
        // units are not seen by the count checks.
        view.setListener(new RewardBaseView.RewardListener() {
            @Override
            public void onClose() {
                if (getCallback(SegmentPagerAdapter.this) != null) {
                    getCallback(SegmentPagerAdapter.this).onClose();
                }
            }

            @Override
            public void onRewardObtained() {
                if (getCallback(SegmentPagerAdapter.this) != null) {
                    // The reward is always forwarded with this segment's position and the total,
                    // for example (1, 3) for the middle of three units.
                    getCallback(SegmentPagerAdapter.this).onRewardObtained(position, count);
                }
            }

            @Override
            public void onClickThrough() {

            }

            @Override
            public void onSkipProgress(int progress) {
                // Skip progress, clicks, open-app visibility and resume events are forwarded only
                // when there are several units.
                if (count > 1 && getCallback(SegmentPagerAdapter.this) != null) {
                    getCallback(SegmentPagerAdapter.this).onSkipProgress(progress);
                }
            }

            @Override
            public void onAdClicked(int position1) {
                try {
                    if (count > 1 && getCallback(SegmentPagerAdapter.this) != null) {
                        getCallback(SegmentPagerAdapter.this).onAdClicked(position1);
                    }
                    // If the clicked unit has no skip2, every unit's clickStatus rises by one, so
                    // one click is counted across all segments. Exceptions here are dropped.
                    if (getUnits(SegmentPagerAdapter.this) != null && ((AdgainAdUnit) getUnits(SegmentPagerAdapter.this).get(position)).skip2 == null) {
                        for (int i = 0; i < getUnits(SegmentPagerAdapter.this).size(); i++) {
                            ((AdgainAdUnit) getUnits(SegmentPagerAdapter.this).get(i)).clickStatus++;
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onCountdownUpdate(long percentage, long total) {
                // Only the first segment reports countdown progress, so the callback sees a single
                // timeline.
                if (count > 1 && position == 0 && getCallback(SegmentPagerAdapter.this) != null) {
                    getCallback(SegmentPagerAdapter.this).onCountdownUpdate(percentage, total);
                }
            }

            @Override
            public void onOpenAppVisibilityChanged(boolean visible) {
                if (count > 1 && getCallback(SegmentPagerAdapter.this) != null) {
                    getCallback(SegmentPagerAdapter.this).onOpenAppVisibilityChanged(visible);
                }
            }

            @Override
            public boolean canFinish() {
                // With no callback set, a segment may always finish.
                return getCallback(SegmentPagerAdapter.this) != null
                        ? getCallback(SegmentPagerAdapter.this).canFinish() : true;
            }

            @Override
            public void onResumeAfterOpenApp() {
                if (count > 1 && getCallback(SegmentPagerAdapter.this) != null) {
                    getCallback(SegmentPagerAdapter.this).onResumeAfterOpenApp();
                }
            }
        });

        return view;
    }

    public SegmentView getSegment(int position) {
        return (SegmentView) segments.get(position);
    }

    public void destroy() {
        // valueAt walks only the filled cache entries. A failed release is logged, and the loop
        // goes on to the remaining segments.
        for (int i = 0; i < segments.size(); i++) {
            SegmentView view = (SegmentView) segments.valueAt(i);
            if (view != null) {
                try {
                    view.release();
                } catch (Throwable t) {
                    AdgainLog.errorWithThrowable("MultiRewardAdapter destroy segment error", t);
                }
            }
        }
        // Once both caches are cleared, later getPageView calls build new segments and containers.
        segments.clear();
        segmentViews.clear();
    }
}
