/*
 * Adds the ad badge image at the given size to the bottom-left of a FrameLayout container,
 * returning false only when the container is null.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.multi.pack.R;

/**
 * 广告的LOGO或广告标
 */

public final class LogoHelper {

    /**
     * 在容器左下角添加广告标，容器为空时返回false
     */
    public static boolean addLogo(Context context, FrameLayout adContainer, int logoWidth, int logoHeight) {
        if (adContainer == null) {
            return false;
        }
        // The image view is built with the context ContextUtil returns for the given one.
        Context resolvedContext = ContextUtil.getContext(context);

        ImageView logoView = new ImageView(resolvedContext);
        logoView.setImageResource(R.mipmap.yo_logo);
        ViewUtil.addToFrameLayoutBottomLeft(adContainer, logoView, logoWidth, logoHeight);
        return true;
    }
}
