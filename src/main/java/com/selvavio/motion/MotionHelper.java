package com.selvavio.motion;

import android.content.Context;

import com.selvavio.interaction.ShakeSensor;

/** The reward ad's shake or turn sensor. */
public class MotionHelper extends ShakeSensor {

    public interface MotionCallback {
        void onTriggered();
    }

    public MotionHelper(Context context, MotionCallback callback) {
        super(context, callback::onTriggered);
    }
}
