/*
 * Decides whether a view may refresh or load more. A non-null delegate answers both questions;
 * otherwise BoundaryUtil decides, using the stored touch point in area.
 */
package touch;

import android.graphics.PointF;
import android.view.View;

import refresh.listener.BoundaryDecider;

import refresh.util.BoundaryUtil;

public class TouchFilter implements BoundaryDecider {
    /**
     * 判断时使用的坐标点
     */
    public PointF area;
    public boolean enabled = true;
    /**
     * 自定义判断，非空时优先使用
     */
    public BoundaryDecider delegate;

    @Override
    public boolean canRefresh(View v) {
        // enabled only feeds the refresh check; canLoadMore does not consult it.
        return delegate != null ? delegate.canRefresh(v) : BoundaryUtil.canRefresh(v, area, enabled);
    }

    @Override
    public boolean canLoadMore(View v) {
        return delegate != null ? delegate.canLoadMore(v) : BoundaryUtil.canLoadMore(v, area);
    }
}
