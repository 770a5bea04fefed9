/*
 * Inflates the control_shake_click layout into this RelativeLayout as its children; the class
 * holds no fields or behavior beyond that.
 */
package org.telrarix.ad.sdk.core.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.example.sdk.R;

/**
 * 摇一摇
 * */
public class ShakeClickLayout extends RelativeLayout {

    public ShakeClickLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.control_shake_click, this, true);

    }
}
