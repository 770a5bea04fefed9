/*
 * Handles a click on a paster ad. It stops early when the owner is disabled, may notify the
 * owner's interaction listener, hands that listener to the ad, and rewrites the ad's click URLs
 * with touch data before reporting the click. The coordinates and touch-down time come from fields
 * on holder.owner that PasterTouchListener writes, so the touch events must arrive before this
 * click for real values to be used.
 */
package com.rennedex.platform.ad_adapter.paster;

import android.view.View;

import com.rennedex.ad.nativ.NativeAdData;
import com.rennedex.ad.nativ.NativeAdSlot;
import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.safe.SafeOnClickListener;
import com.rennedex.core.utils.ClickUtils;

public class PasterClickHandler extends SafeOnClickListener {

    public final PasterAdContainer.Holder holder;
    public final NativeAdData ad;

    public PasterClickHandler(PasterAdContainer.Holder holder, NativeAdData ad) {
        this.holder = holder;
        this.ad = ad;
    }


    @Override
    public void safeOnClick(View v) {

        // A disabled owner ignores the click entirely: there is no listener call, no URL rewrite
        // and no report.
        if (!this.holder.owner.enabled) return;

        // The listener is notified here only when the slot's getCbc() returns 0, but the click is
        // reported below either way.
        if (this.holder.owner.adSlot != null &&
            ((NativeAdSlot)this.holder.owner.adSlot).getCbc() ==0 &&
            this.holder.owner.interaction.getInteractionListener() != null) {
            this.holder.owner.interaction.getInteractionListener().onAdClicked();
        }
        ad.setInteractionListener(this.holder.owner.interaction.getInteractionListener());
        ad.getAdSlot().setClkActType(1);
        try {

            //将多个 clickurl 中的坐标和时间参数分别替换
            String[] clickUrls = ad.getAdSlot().getClickUrl();
            long upTime = System.currentTimeMillis();
            // A stored coordinate of 0 counts as no touch and becomes -999, so a real touch at x 0
            // is treated the same as a missing one.
            String down_x = String.valueOf(this.holder.owner.downX == 0 ? -999 : this.holder.owner.downX);
            String down_y = String.valueOf(this.holder.owner.downY == 0 ? -999 : this.holder.owner.downY);

            String up_x = String.valueOf(this.holder.owner.upX == 0 ? -999 : this.holder.owner.upX);
            String up_y = String.valueOf(this.holder.owner.upY == 0 ? -999 : this.holder.owner.upY);

            // ts is the release time in seconds and tis is the same time in milliseconds, so an
            // upTime of 12345678 gives ts 12345 and tis 12345678.
            String ts = String.valueOf(upTime / 1000L);
            String dts = this.holder.owner.touchDownTime + "";
            String dtis = this.holder.owner.touchDownTime + "";
            String tis = upTime + "";
            try {
                BaseAdSlot adSlot = ad.getAdSlot();
                if (adSlot != null) {
                    String defaultCoord = adSlot.getDefault_coord();
                    if (defaultCoord != null) {
                        // Each -999 placeholder is swapped for the slot's default coordinate when
                        // one is set. If reading it throws, the -999 values stay.
                        if ("-999".equals(down_x)) {
                            down_x = defaultCoord;
                        }
                        if ("-999".equals(down_y)) {
                            down_y = defaultCoord;
                        }
                        if ("-999".equals(up_x)) {
                            up_x = defaultCoord;
                        }
                        if ("-999".equals(up_y)) {
                            up_y = defaultCoord;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }


            for (int i = 0; i < clickUrls.length; i++) {
                clickUrls[i] = ClickUtils.replaceClickParams(clickUrls[i],
                    down_x,
                    down_y,
                    up_x,
                    up_y,
                    ts,
                    dts,
                    dtis,
                    tis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ClickUtils.reportClick(ad,true);
    }
}
