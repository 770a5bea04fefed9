/*
 * Lays out the bottom area of a splash screen from the root view's measured size, then shows the
 * shake area. It is a SafeRunnable, so it is meant to be posted once the root view has been
 * measured.
 */
package com.rennedex.ad;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.sdk.R;
import com.rennedex.ad.splash.MgmsSplashRootView;
import com.rennedex.core.bquery.BQuery;
import com.rennedex.core.safe.SafeRunnable;

public class SplashBottomMarginTask extends SafeRunnable {
    public final LinearLayout bottomLayout;
    public final BQuery bquery;
    public final MgmsSplashRootView rootView;

    public SplashBottomMarginTask(AdController adHolder, MgmsSplashRootView rootView, LinearLayout bottomLayout, BQuery bquery) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.bquery = bquery;
    }

    @Override
    public void safeRun() {
        // Uses the measured height, so it needs a finished measure pass; before that the height is
        // 0 and so is the margin. A height of 1920 gives a bottom margin of 192.
        int height = rootView.getMeasuredHeight();
        // The cast requires bottomLayout to sit directly inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        //底部边距取根布局高度的10%
        params.bottomMargin = (int) (height * 0.1);
        bottomLayout.setLayoutParams(params);
        ((BQuery) bquery.id(R.id.ms_shakeRoot)).visibility(View.VISIBLE);
    }
}
