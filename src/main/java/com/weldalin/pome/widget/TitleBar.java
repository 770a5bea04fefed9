package com.weldalin.pome.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's title bar under the name the app's own screens import; it is the chat library's
 * TitleBar.
 */
public class TitleBar extends com.weldalin.pome.chat.baselib.widgets.TitleBar {

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
