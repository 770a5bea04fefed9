/*
 * Detects shaking from the gyroscope, or from the accelerometer when the gyroscope cannot be
 * registered, and reports the start and end of each shake through a ShakeCallback. ShakeMotion
 * registers itself with the SensorManager in start() and holds one slot of the static
 * activeListeners counter while registered. Each sensor event passes through LowPassFilter into
 * processSamples, which turns the reading into a motion magnitude, compares it with a
 * level-dependent threshold and runs a small start/end state machine. Call setLevel before or
 * between events, and stop() when done, because stop() drops the callback.
 */
package com.qualavan;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ShakeDetector {

    /**
     * Counts registered listeners across every ShakeMotion instance; canRegister refuses new
     * registrations once it reaches 100.
     */
    public static final AtomicInteger activeListeners = new AtomicInteger(0);

    public static AtomicInteger getActiveListeners() {
        return activeListeners;
    }

    public interface ShakeCallback {
        void onMotionStart();

        void onMotionEnd(Map<String, Object> motionData);
    }

    public static class LowPassFilter {
        public float[] filteredValues = new float[3];
        private final float alpha = 0.8f;

        /**
         * Exponential smoothing with weight 0.8 on each new sample: from 0 with input 10 the
         * output is 8, then 9.6 on a second 10. Expects at most three values and returns the same
         * shared array on every call.
         */
        public float[] filter(float[] input) {
            for (int i = 0; i < input.length; i++) {
                filteredValues[i] = filteredValues[i] + alpha * (input[i] - filteredValues[i]);
            }
            return filteredValues;
        }
    }

    public static abstract class BaseShakeMotion {
        /**
         * Indexed by level: level 2 gives 0.8, and level 4 gives 3, which is also the fallback for
         * level 0 or any level of 10 or more.
         */
        public static float[] levelThresholds = {1, 0.6f, 0.8f, 1.5f, 3f, 5.0f, 7.0f, 9, 15.0f, 18.0f};
        public int level = 2;
        public boolean registered = false;
        public float[] rotationMatrix = new float[9];
        public float[] orientation = new float[3];
        public int sensorType = Sensor.TYPE_ACCELEROMETER;

        public boolean canRegister() {
            int count = getActiveListeners().get();
            if (count >= 100) {
                AdgainLog.error("Cannot register sensor listener: too many active listeners (" + count + ")");
                return false;
            }
            return true;
        }

        /**
         * Increment and decrement must stay paired with successful register and unregister calls,
         * or the global count drifts and can block registration.
         */
        public void acquireListenerSlot() {
            getActiveListeners().incrementAndGet();
            AdgainLog.debug("Sensor listeners count: " + getActiveListeners().get());
        }

        public void releaseListenerSlot() {
            getActiveListeners().decrementAndGet();
            AdgainLog.debug("Sensor listeners count: " + getActiveListeners().get());
        }

        public abstract void start();

        public abstract void stop();

        public abstract void pause();

        public abstract void setLevel(int level);
    }

    public static class ShakeMotion extends BaseShakeMotion implements SensorEventListener {
        public static float threshold = 3.0f;
        public final SensorManager sensorManager;
        public long lastShakeTime;
        public float maxAccX, maxAccY, maxAccZ;
        public int accScale = 100;
        public boolean shaking;
        public int motionStartCount;
        public long motionStartTime;
        public static int endDelayMs = 3000;
        public ShakeCallback callback;
        public LowPassFilter lowPassFilter = new LowPassFilter();
        public Integer levelOverride;

        public ShakeMotion(Context ctx, ShakeCallback callback) {
            this.callback = callback;
            this.sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        }

        /**
         * endDelayMs is static, so this changes the end delay for all instances: levels below 8
         * end immediately, level 8 waits 1500 ms, and higher levels keep the current value,
         * initially 3000.
         */
        @Override
        public void setLevel(int level) {
            this.level = level;
            AdgainLog.debug("-----Shake setLevel " + level);
            motionStartTime = 0;
            if (level < 8) {
                endDelayMs = 0;
            } else if (level == 8) {
                endDelayMs = 1500;
            }
        }

        /**
         * Unlike pause, also clears the peak values and the callback, so a later start delivers no
         * callbacks.
         */
        @Override
        public void stop() {
            if (sensorManager != null && registered) {
                sensorManager.unregisterListener(this);
                releaseListenerSlot();
                registered = false;
                AdgainLog.debug("ShakeMotion sensor listener destroyed");
            }
            lastShakeTime = 0;
            maxAccX = 0;
            maxAccY = 0;
            maxAccZ = 0;
            callback = null;
        }

        @Override
        public void pause() {
            if (sensorManager != null && registered) {
                sensorManager.unregisterListener(this);
                releaseListenerSlot();
                registered = false;
                AdgainLog.debug("ShakeMotion sensor listener paused");
            }
        }

        /**
         * Re-registering first releases any existing registration so the slot count is not taken
         * twice; any Throwable during registration is swallowed.
         */
        @Override
        public void start() {
            try {
                if (sensorManager != null && canRegister()) {
                    if (registered) {
                        sensorManager.unregisterListener(this);
                        releaseListenerSlot();
                        registered = false;
                    }

                    // The gyroscope is tried first and sensorType records which sensor won, which
                    // processSamples uses to choose its magnitude formula.
                    if (sensorManager.registerListener(this,
                            sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                            SensorManager.SENSOR_DELAY_NORMAL)) {
                        sensorType = Sensor.TYPE_GYROSCOPE;
                        acquireListenerSlot();
                        registered = true;
                        AdgainLog.debug("ShakeMotion sensor  registered TYPE_GYROSCOPE");
                    } else if (sensorManager.registerListener(this,
                            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                            SensorManager.SENSOR_DELAY_NORMAL)) {
                        sensorType = Sensor.TYPE_ACCELEROMETER;
                        acquireListenerSlot();
                        AdgainLog.debug("ShakeMotion sensor registered TYPE_ACCELEROMETER" + " " + sensorManager.getSensors());
                        registered = true;
                    } else {
                        AdgainLog.error(" ShakeMotion Failed to register ShakeMotion sensor listener");
                    }
                }
            } catch (Throwable t) {
                return;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {

            try {
                processSamples(event.values);
            } catch (Exception ignored) {
            }
        }

        /**
         * Accelerometer magnitude is measured as distance from gravity: a reading of (0, 0, 9.81)
         * gives delta 0 and is dropped by the 0.2 floor below.
         */
        public final void processSamples(float[] input) {

            float[] gyro = lowPassFilter.filter(input);

            float gx = gyro[0];
            float gy = gyro[1];
            float gz = gyro[2];
            float delta;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                delta = Math.abs((float) Math.sqrt(gx * gx + gy * gy + gz * gz) - 9.81f);
            } else {
                delta = (float) Math.sqrt(gx * gx + gy * gy + gz * gz);
            }


            // Compute pitch/roll in degrees
            SensorManager.getOrientation(rotationMatrix, orientation);
            float pitch = (float) Math.toDegrees(orientation[1]);
            float roll = (float) Math.toDegrees(orientation[2]);
            float tiltMagnitude = Math.max(Math.abs(pitch), Math.abs(roll));

            // Levels 8 and 9 ignore weak motion
            boolean strongMotion = delta >= 3.0f;
            // Levels 8 and 9 drop any sample under 3 before the peaks are updated, so weak motion
            // never contributes to the reported maxima.
            if (!strongMotion && (level == 8 || level == 9)) {
                return;
            }

            if (delta < 0.2) return;

            float threshold;

            long now = System.currentTimeMillis();
            // Shakes are spaced by a 2000 ms cooldown measured from the last end report.
            boolean canCallback = (now - lastShakeTime) >= 2000;

            // Peaks keep the signed raw input value with the largest absolute size, not the
            // filtered value.
            if (Math.abs(maxAccX) < Math.abs(input[0])) {
                maxAccX = input[0];
            }

            if (Math.abs(maxAccY) < Math.abs(input[1])) {
                maxAccY = input[1];
            }

            if (Math.abs(maxAccZ) < Math.abs(input[2])) {
                maxAccZ = input[2];
            }

            // A non-null levelOverride replaces the table value, so it bypasses the level lookup
            // entirely.
            if (levelOverride != null) {
                threshold = levelOverride;
            } else if (level > 0 && level < levelThresholds.length) {
                threshold = levelThresholds[level];
            } else {
                threshold = levelThresholds[4];
            }

            // Written to a static field, so the last processed sample of any instance decides its
            // value.
            ShakeMotion.threshold = threshold;
            if (delta > threshold && !shaking && canCallback) {
                shaking = true;
                // motionStartTime is set only on the first start after a completed end, so the end
                // delay is measured from the beginning of a continued shake.
                if (motionStartCount == 0) {
                    motionStartTime = now;
                    motionStartCount++;
                }
                AdgainLog.debug("-----Shake onMotionStart ");

                if (callback != null) {
                    callback.onMotionStart();
                }
            } else if (level < 4 ? (delta > threshold) : (delta <= threshold && shaking && canCallback)) {
                lastShakeTime = now;
                Map<String, Object> shakeData = new HashMap<String, Object>();
                // Peaks are scaled by accScale, so a peak of 0.5 is reported as 50.
                shakeData.put("x_max_acc", maxAccX * accScale);
                shakeData.put("y_max_acc", maxAccY * accScale);
                shakeData.put("z_max_acc", maxAccZ * accScale);

                maxAccX = maxAccY = maxAccZ = 0;

                // If the end delay has not passed, the peaks are reset but shaking stays true, so
                // a later falling sample can still end the shake.
                if (now - motionStartTime > endDelayMs) {

                    motionStartCount = 0;
                    shaking = false;
                    if (callback != null) {
                        AdgainLog.debug("----ShakeMotion-Shake onMotionEnd ");
                        callback.onMotionEnd(shakeData);
                    }
                }
            }
        }
    }
}
