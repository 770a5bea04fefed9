/*
 * Forwards a click to the onComplete() of the callback in the owning factory's config, and does
 * nothing when either the config or the callback is null.
 */
package cj.mobile.jt.core.utils;

import android.view.View;

import cj.mobile.jt.core.modle.AdCallback;

/**
 * 点击监听器：触发配置中的回调。
 */
public final class CloseClickListener implements View.OnClickListener {
    public final TemplateViewFactory owner;

    public CloseClickListener(TemplateViewFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (null != owner.config) {
            AdCallback cb = owner.config.callback;
            if (null != cb) cb.onComplete();
        }
    }
}
