package com.qualavan;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * The dimmed backdrop behind the shake hint.
 */
public class BackdropView extends View {
    public BackdropView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x80, 0, 0, 0));
    }
}
