/*
 * Judges horizontal swipes: swipeDirection turns a drag delta into -1, 1 or 0, isValidSwipe
 * accepts a direction only at the matching edge of the list, and isFlingSwipe decides whether a
 * finished drag went far or fast enough.
 */
package com.weldalin.pome.mvp.view.home;

public final class SwipeJudge {
    public static final SwipeJudge INSTANCE = new SwipeJudge();

    public final boolean isValidSwipe(int page, int itemCount, int dir, boolean swipeEnabled) {
        if (!swipeEnabled || itemCount < 0 || page < 0 || (dir != -1 && dir != 1)) {
            return false;
        } else if (itemCount == 0) {
            return true;
        } else {
            int lastPosition = itemCount - 1;
            int current = Math.min(page, lastPosition);
            // With 5 items, page 7 clamps to 4, so only dir -1 passes; dir 1 passes only at page
            // 0, and an empty list accepts either.
            return ((dir != -1) ? (dir == 1 && current == 0) : (current == lastPosition));
        }
    }

    public final int swipeDirection(float dx, float dy, int touchSlop) {
        int dir;
        // dx 30, dy 20, slop 8: 30 exceeds both 8 and 25, so dir is 1.
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy) * 1.25f) {
            dir = 0;
        } else {
            dir = (dx > 0.0f) ? 1 : -1;
        }
        return dir;
    }

    public final boolean isFlingSwipe(float dx, float velocityX, int pageSize, int dir, float density, boolean isDragging) {
        if (!isDragging && pageSize > 0) {
            float signed = dx * ((float) dir);
            if (!(signed <= 0.0f)) {
                // A pageSize of 900 needs 300 along dir, or a velocity along dir of at least 700
                // times density.
                return signed >= ((float) pageSize) / 3.0f || ((float) dir) * velocityX >= density * 700.0f;
            }
        }
        return false;
    }
}
