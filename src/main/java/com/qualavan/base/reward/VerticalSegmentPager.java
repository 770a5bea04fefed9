/*
 * Stacks one child per page, each as tall as the pager, and moves between pages by scrolling its
 * own content. Pages come from a PageSource when it is set. A drag scrolls directly, and a release
 * snaps to a page through an OverScroller animation. computeScroll drives that animation; when it
 * ends, computeScroll updates currentPage and notifies the PageChangeListener. pageHeight follows
 * the pager's height through onMeasure and onSizeChanged and is the unit for every page
 * calculation.
 */
package com.qualavan.base.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VerticalSegmentPager extends ViewGroup {

    /**
     * Animates snaps and smooth jumps; computeScroll reads it on each frame.
     */
    public final OverScroller scroller;

    /**
     * Obtained on the first touch event of a gesture and recycled on up or cancel.
     */
    public VelocityTracker velocityTracker;

    public boolean pagingEnabled = true;
    public int pageHeight;

    /**
     * Index of the settled page. It changes only after an instant jump or when a scroller
     * animation ends in computeScroll, never during a drag.
     */
    public int currentPage;
    /**
     * Last pointer Y, shared by interception and touch handling so that a drag taken over
     * mid-gesture continues from the intercept point.
     */
    public float lastTouchY;


    public final int touchSlop;

    public final int minFlingVelocity;

    public final int maxFlingVelocity;

    public boolean dragging;

    /**
     * Set while the scroller runs, so that computeScroll resolves the page once the animation
     * stops.
     */
    public boolean flinging;

    public PageSource pageSource;

    public PageChangeListener pageListener;

    public VerticalSegmentPager(@NonNull Context context) {
        this(context, null);
    }

    public VerticalSegmentPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSegmentPager(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    public final int getMaxScroll() {
        int pageCount = pageSource != null ? pageSource.getPageCount() : 0;
        // The maximum scroll is the stacked height minus one viewport. For example, 4 pages of 800
        // px in an 800 px pager give 2400. Zero pages clamp to 0.
        return Math.max(0, pageCount * pageHeight - getHeight());
    }

    /**
     * 根据速度把滚动位置吸附到相邻页或最近页。
     */
    public final void settlePage(int velocityY) {
        // Before the first measure, pageHeight is zero; returning here avoids dividing by it.
        if (pageHeight <= 0) {
            return;
        }
        int scrollY = getScrollY();
        getMaxScroll();
        // raw is the fractional page index: scrollY 1000 with pageHeight 800 gives 1.25, which
        // rounds to page 1.
        float raw = (float) scrollY / pageHeight;
        int target = Math.round(raw);
        int pageCount = pageSource != null ? pageSource.getPageCount() : 0;
        target = Math.max(0, Math.min(target, pageCount - 1));

        // Past the system minimum fling speed, the direction decides the target. A downward fling
        // from 1.25 floors to page 1, and an upward one ceils to page 2.
        if (Math.abs(velocityY) > minFlingVelocity) {
            // 快速滑动方向决定目标页码
            if (velocityY > 0) {
                target = (int) Math.floor(raw);
            } else {
                target = (int) Math.ceil(raw);
            }
            target = Math.max(0, Math.min(target, pageCount - 1));
        } else {
            // 慢速滚动，吸附到最近页
            if (raw - target > 0.5f && target < pageCount - 1) {
                target++;
            }
        }

        int destY = target * pageHeight;
        // The snap runs for 250 ms from the current position; the page change is reported only
        // when computeScroll sees the animation end.
        scroller.startScroll(0, scrollY, 0, destY - scrollY, 250);
        postInvalidateOnAnimation();
    }

    /**
     * 跳转到指定页码。
     */
    public void setCurrentPage(int position, boolean smooth) {
        // With no pages the call is ignored. Otherwise position is clamped, so 7 on a 3-page
        // source lands on page 2.
        int pageCount = pageSource != null ? pageSource.getPageCount() : 0;
        if (pageCount <= 0) {
            return;
        }
        position = Math.max(0, Math.min(position, pageCount - 1));
        // Already resting on that page, so there is nothing to scroll or report.
        if (position == currentPage && getScrollY() == position * pageHeight) {
            return;
        }
        int destY = position * pageHeight;
        if (smooth) {
            // A smooth jump leaves currentPage untouched here; computeScroll updates it and
            // notifies once the 300 ms scroll ends.
            scroller.startScroll(0, getScrollY(), 0, destY - getScrollY(), 300);
            postInvalidateOnAnimation();
        } else {
            scrollTo(0, destY);
            if (currentPage != position) {
                currentPage = position;
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning true makes the framework delay pressed state on children, so a drag that
        // starts on a page does not flash a press first.
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            flinging = true;
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            int pageCount = pageSource != null ? pageSource.getPageCount() : 0;
            if (pageCount > 0 && pageHeight > 0) {
                // The page is taken from where the scroll actually stopped, rounded and clamped,
                // so an aborted animation still yields the nearest page.
                int settled = Math.round((float) getScrollY() / pageHeight);
                settled = Math.max(0, Math.min(settled, pageCount - 1));
                if (currentPage != settled) {
                    currentPage = settled;
                    if (pageListener != null) {
                        pageListener.onPageSelected(settled);
                    }
                }
            }
        }
    }

    public void setPageListener(PageChangeListener listener) {
        this.pageListener = listener;
    }

    public void setPageSource(PageSource pageSource) {
        // Passing the same source again keeps the existing children.
        if (this.pageSource == pageSource) {
            return;
        }
        this.pageSource = pageSource;
        // A new source drops all old page views and resets currentPage to 0.
        removeAllViews();
        currentPage = 0;
        if (pageSource == null || pageSource.getPageCount() <= 0) {
            requestLayout();
            return;
        }
        // Every page view is requested and added up front, so the source builds all its pages at
        // once.
        for (int i = 0; i < pageSource.getPageCount(); i++) {
            addView(pageSource.getPageView(i));
        }
        requestLayout();
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is off, touches go to the children and the pager never scrolls itself.
        if (!pagingEnabled) {
            return false;
        }
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Only a move of more than touch slop from ACTION_DOWN takes the gesture from the
                // children; a smaller move leaves dragging false.
                if (Math.abs(ev.getY() - lastTouchY) > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int width = r - l;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Child i spans i times pageHeight to the next multiple, so with 800 px pages the
            // third child sits at 1600 to 2400 and is brought into view by scrolling.
            int top = i * pageHeight;
            child.layout(0, top, width, top + pageHeight);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        pageHeight = height;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View c = getChildAt(i);
            // Each child is measured at exactly the pager's height, with the width spec passed
            // through unchanged.
            measureChild(c, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > 0) {
            pageHeight = h;
            int pageCount = pageSource != null ? pageSource.getPageCount() : 0;
            // This is the same bound as getMaxScroll, computed with the new height, so shrinking
            // the view pulls an overshooting scroll back into range.
            int max = Math.max(0, pageCount * pageHeight - h);
            if (getScrollY() > max) {
                scrollTo(0, max);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a snap stops the animation where it is, so the finger takes over
                // from that position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                // Moving the finger up gives a positive dy and scrolls toward later pages. The
                // result is clamped to 0..max, so drags never overscroll.
                float dy = lastTouchY - ev.getY();
                lastTouchY = ev.getY();
                int target = (int) (getScrollY() + dy);
                int max = getMaxScroll();
                target = Math.max(0, Math.min(target, max));
                scrollTo(0, target);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int velocityY = 0;
                if (velocityTracker != null) {
                    // Velocity is in pixels per second, capped at the system maximum. Cancel
                    // settles the same way as up.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    velocityY = (int) velocityTracker.getYVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                settlePage(velocityY);
                break;
            }
            default:
                // Other actions, such as extra pointers, fall through to the default handler.
                return super.onTouchEvent(ev);
        }
        return true;
    }

    public interface PageSource {
        int getPageCount();

        View getPageView(int position);
    }

    public interface PageChangeListener {
        void onPageSelected(int position);
    }
}
