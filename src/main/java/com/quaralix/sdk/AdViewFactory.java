/*
 * Builds the ad view for one data proxy and fits its container's layout params to the ad type.
 * createView resolves a context, reuses a single YoAdView per factory and rebinds it to the proxy
 * on each call; attachView adds the result to the container, or reports show failure 867 when
 * there is none.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.view.YoAdView;

// 创建广告视图并挂载到容器
public final class AdViewFactory {
    /**
     * Created on the first createView with a usable context and reused afterwards, so later calls
     * return the same view with fresh data.
     */
    public YoAdView adView;
    public YoDataProxy proxy;

    public AdViewFactory(YoDataProxy yoDataProxy) {
        this.proxy = yoDataProxy;
    }

    public final View createView(Context context, ViewGroup viewGroup) {
        if (context == null) {
            context = ContextUtil.getContext(viewGroup);
        }
        if (context == null) {
            // 无可用的上下文
            return null;
        }
        if (this.adView == null) {
            this.adView = new YoAdView(context);
        }

        YoDataProxy dataProxy = this.proxy;
        this.adView.setData(dataProxy);

        if (viewGroup != null) {
            ViewGroup.LayoutParams decorLayoutParam = viewGroup.getLayoutParams();
            if (decorLayoutParam != null) {
                // Width counts as unset when the container measures under 50 px, is 0 or is
                // WRAP_CONTENT (-2), and then becomes MATCH_PARENT (-1); an unmeasured container
                // reports 0 and is widened.
                if (viewGroup.getMeasuredWidth() < 50 || decorLayoutParam.width == 0 || decorLayoutParam.width == -2) {
                    decorLayoutParam.width = -1;
                }
                if (viewGroup.getMeasuredWidth() < 50 || decorLayoutParam.height == 0 || decorLayoutParam.height == -2) {
                    int adType = ProxyFieldUtil.getAdType(dataProxy);
                    // Types 1, 3 and 4 only turn WRAP_CONTENT into MATCH_PARENT, so a height of 0
                    // stays 0; other types get WRAP_CONTENT, e.g. type 2 with height 0 ends at -2.
                    if (adType == 1 || adType == 3 || adType == 4) {
                        if (decorLayoutParam.height == -2) {
                            decorLayoutParam.height = -1;
                        }
                    } else {
                        decorLayoutParam.height = -2;
                    }
                }
            } else {
                int adType = ProxyFieldUtil.getAdType(dataProxy);
                if (adType == 1 || adType == 3 || adType == 4) {
                    decorLayoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    decorLayoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            viewGroup.setLayoutParams(decorLayoutParam);
        }
        View view = this.adView;
        int adType = ProxyFieldUtil.getAdType(this.proxy);
        // For types 1, 3 and 4 the view itself also fills the container; other types keep the
        // view's existing params.
        if (view != null && (adType == 1 || adType == 3 || adType == 4)) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this.adView;
    }

    public final void attachView(Activity context, ViewGroup viewGroup) {
        if (viewGroup == null) {
            if (this.proxy != null) {
                this.proxy.notifyShowFailure(867, "广告展示容器异常");
            }
            return;
        }
        viewGroup.addView(createView(context, viewGroup));
    }
}
