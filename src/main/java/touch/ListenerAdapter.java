/*
 * Gives empty bodies to the OnMultiListener callbacks it overrides, covering header and footer
 * motion, release, animation start and finish as well as refresh and load-more. A subclass
 * overrides only the events it cares about, and the rest do nothing.
 */
package touch;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

import com.scwang.smart.refresh.layout.listener.OnMultiListener;

/**
 * Abstract even though no abstract method is declared here, so it can only be used through a
 * subclass.
 */
public abstract class ListenerAdapter implements OnMultiListener {
    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int success, int failure) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    @Override
    public void onLoadMore(RefreshLayout e) {

    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int success, int failure) {

    }

    @Override
    public void onRefresh(RefreshLayout e) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int success, int failure) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int success, int failure) {

    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean dragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean dragging, float percent, int offset, int footerHeight, int extendHeight) {

    }
}
