package cj.mobile.jt.core.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame a JuTuiNativeAdView renders the app's ad view in. */
public class JuTuiDispatchFrameLayout extends FrameLayout {
    public JuTuiDispatchFrameLayout(Context context) {
        super(context);
    }
}
