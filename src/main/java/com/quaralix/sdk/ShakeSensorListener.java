/*
 * Receives the accelerometer and rotation-vector events registered by ShakeRotateDetector and
 * reports shakes or rotations to that detector's listeners as a Bundle. Shakes compare
 * acceleration magnitude minus gravity with the detector's threshold. Rotations compare each
 * orientation angle with a baseline taken from the first accepted reading after a reset. Both
 * paths keep reports at least one second apart, using the detector's timestamps.
 */
package com.quaralix.sdk;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ShakeSensorListener implements SensorEventListener {

    public final ShakeRotateDetector detector;

    public ShakeSensorListener(ShakeRotateDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            //shake
            CopyOnWriteArraySet<ShakeRotateDetector.SensorListener> shakeListeners = detector.listeners.get(1);
            if (shakeListeners == null || shakeListeners.isEmpty()) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Subtracting standard gravity makes a phone at rest read about 0; with threshold 10,
            // a reading of (0, 0, 20) gives 20 - 9.80665 = 10.19 and counts as strong.
            float current = (float) Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
            if (current > detector.shakeThreshold) {
                long shakeNow = SystemClock.elapsedRealtime();
                // With shaking set, the first strong reading only opens a window; a report needs a
                // second strong reading within 1000 ms of it, and a later reading restarts the
                // window instead.
                if (detector.shaking) {
                    if (!detector.shakeInProgress) {
                        detector.lastShakeCheck = shakeNow;
                        ShakeRotateDetector.setShaking(detector, true);
                        return;
                    }
                    if (shakeNow - detector.lastShakeCheck > 1000) {
                        detector.lastShakeCheck = shakeNow;
                        return;
                    }
                }
                // A strong reading inside the cooldown is dropped without clearing
                // shakeInProgress.
                if (shakeNow - detector.lastShakeTime < 1000) {
                    return;
                }
                // Clearing the flag means the next report again needs a fresh opening reading when
                // shaking is set.
                ShakeRotateDetector.setShaking(detector, false);
                detector.lastShakeTime = shakeNow;

                if (Logger.enabled) {
                    Logger.logDebug(new Object[]{"interaction-shake : current=" + current + ", shakeThreshold="
                            + detector.shakeThreshold});
                }
                Bundle bundle = new Bundle();
                // The same Bundle instance goes to every listener, so one listener's changes are
                // seen by the next.
                bundle.putFloat("shakeFinal", current);
                for (ShakeRotateDetector.SensorListener listener : shakeListeners) {
                    if (listener != null) {
                        listener.onSensorResult(bundle);
                    }
                }
            }
        } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            //rotate
            CopyOnWriteArraySet<ShakeRotateDetector.SensorListener> rotateListeners = detector.listeners.get(2);
            if (rotateListeners == null || rotateListeners.isEmpty()) {
                return;
            }
            long rotateNow = SystemClock.elapsedRealtime();
            // The cooldown is checked before any orientation math, so readings in the second after
            // a report are ignored and cannot set a new baseline.
            if (rotateNow - detector.lastRotateTime < 1000) {
                return;
            }
            float[] values = event.values;
            float[] rotationMatrix = new float[16];
            SensorManager.getRotationMatrixFromVector(rotationMatrix, values);
            //orientations contains: azimuth, pitch and roll
            float[] orientations = new float[3];
            SensorManager.getOrientation(rotationMatrix, orientations);

            //获取角度旋转幅度
            double rotX = Math.toDegrees(orientations[1]);
            // X follows pitch, Y follows roll and Z follows azimuth, each converted from radians
            // to degrees.
            double rotY = Math.toDegrees(orientations[2]);
            double rotZ = Math.toDegrees(orientations[0]);
            // A sentinel baseline takes the current angle, so the first reading after a reset has
            // deltas of 0 and cannot fire.
            if (detector.baseRotX == -999) {
                detector.baseRotX = rotX;
            }
            if (detector.baseRotY == -999) {
                detector.baseRotY = rotY;
            }
            if (detector.baseRotZ == -999) {
                detector.baseRotZ = rotZ;
            }

            double deltaX = Math.abs(rotX - detector.baseRotX);
            double deltaY = Math.abs(rotY - detector.baseRotY);
            double deltaZ = Math.abs(rotZ - detector.baseRotZ);
            // Taking the shorter way round handles wrap-around: a baseline of 170 and a reading of
            // -170 differ by 340, which folds to 20.
            deltaX = Math.min(deltaX, 360 - deltaX);
            deltaY = Math.min(deltaY, 360 - deltaY);
            deltaZ = Math.min(deltaZ, 360 - deltaZ);
            if (Logger.enabled) {
                Logger.logDebug(new Object[]{"interaction-rotation : rotX=" + deltaX + ", rotY=" + deltaY
                        + ", rotZ=" + deltaZ + ", x【", rotX, "-", detector.baseRotX, "】, y【", rotY, "-",
                        detector.baseRotY, "】, z【", rotZ, "-", detector.baseRotZ, "】, rotateDegreesX=",
                        detector.rotateThresholdX});
            }
            // Any one axis beyond its threshold fires; the baselines return to the sentinel so the
            // next accepted reading becomes the new reference, and the cooldown starts.
            if (deltaX > detector.rotateThresholdX || deltaY > detector.rotateThresholdY || deltaZ > detector.rotateThresholdZ) {
                detector.baseRotX = -999;
                detector.baseRotY = -999;
                detector.baseRotZ = -999;
                detector.lastRotateTime = rotateNow;
                Bundle bundle = new Bundle();
                bundle.putFloat("rotateFinalX", (float) deltaX);
                bundle.putFloat("rotateFinalY", (float) deltaY);
                bundle.putFloat("rotateFinalZ", (float) deltaZ);
                for (ShakeRotateDetector.SensorListener listener : rotateListeners) {
                    if (listener != null) {
                        listener.onSensorResult(bundle);
                    }
                }
            }
        }
    }
}
