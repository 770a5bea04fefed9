/*
 * Extends AgentWebView so that one listener receives every scroll offset change after the
 * superclass has handled it. l and t are the new horizontal and vertical offsets, and oldl and
 * oldt are the previous ones.
 */
package com.weldalin.pome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.just.agentweb.AgentWebView;

public class ScrollWebView extends AgentWebView {
    public OnScrollChangeListener scrollListener = null;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    /**
     * This replaces any earlier listener, and null stops forwarding.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollListener = listener;
    }

    public interface OnScrollChangeListener {
        void onScrollChanged2(WebView v, int l, int t, int oldl, int oldt);
    }
}
