package com.selvavio.m;

import android.content.Context;

import com.selvavio.interaction.ShakeSensor;

/** The shake hint's sensor; the threshold is the hint's shake threshold (m/s²). */
public class ShakeDetector extends ShakeSensor {

    public ShakeDetector(Context context, ShakeListener listener) {
        super(context, listener);
    }

    public void setThreshold(int threshold) {
        setSensitivity(threshold);
    }
}
