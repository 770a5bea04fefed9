/*
 * Decides, for each touch, whether the splash layout takes the event away from its child views,
 * based on the view range that DeviceUtil.isViewRange matches for a given text. Touches on the
 * "跳过" range keep the default RelativeLayout decision. When stand mode is on with a non-empty
 * stand text, touches outside that text's range are intercepted.
 */
package com.fl.saas.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.fl.saas.config.utils.DeviceUtil;

public class SplashContainer extends RelativeLayout {
    public SplashContainer(Context context) {
        super(context);
        mContext = context;
    }

    public Context mContext;
    /**
     * The empty default leaves the stand check off until setStandInfo supplies text, even if
     * isStand is true.
     */
    public String standText = "";
    public boolean isStand;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            //不拦截跳过按钮的touch事件
            if (DeviceUtil.isViewRange(ev, this, "跳过")) {
                return super.onInterceptTouchEvent(ev);
            } else {
                //保护模式并设置了站位文本信息
                if (isStand && !TextUtils.isEmpty(standText)) {
                    //不拦截站位文本信息的touchEvent
                    if (DeviceUtil.isViewRange(ev, this, standText)) {
                        return super.onInterceptTouchEvent(ev);
                    } else {
                        // The check just above already returned false, so this always yields true:
                        // the container intercepts and its children stop receiving the gesture.
                        return !DeviceUtil.isViewRange(ev, this, standText);
                    }
                }

            }

        } catch (Throwable e) {
        }
        return super.onInterceptTouchEvent(ev);
    }


    public void setStand(boolean stand) {
        isStand = stand;
    }

    public void setStandInfo(String standInfo) {
        this.standText = standInfo;
    }
}
