package com.selvavio.gesture;

import android.content.Context;

import com.selvavio.interaction.ShakeSensor;

/** The interstitial's shake or turn sensor. */
public class MotionDetector extends ShakeSensor {

    public MotionDetector(Context context, ShakeListener listener) {
        super(context, listener);
    }
}
