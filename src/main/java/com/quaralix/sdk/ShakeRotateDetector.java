/*
 * Holds the shared state for shake and rotation detection: per-type listener sets, the sensor
 * registration, and the thresholds, timestamps and rotation baselines that ShakeSensorListener
 * reads and updates. Adding the first listener of a type registers the one sensor listener for
 * that sensor: type 1 uses the accelerometer and type 2 the rotation vector. Removing the last
 * listener of every type unregisters it and drops the manager.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.quaralix.sdk.base.utils.ContextUtil;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ShakeRotateDetector {

    /**
     * Sentinel meaning no rotation baseline; the sensor listener replaces it with the next
     * accepted reading.
     */
    private static final float ROTATE_BASE_REF = -999;

    public SensorManager sensorManager;
    public ShakeSensorListener sensorListener;
    /**
     * Keyed by the type numbers 1 and 2 used in addListener.
     */
    public final ConcurrentHashMap<Integer, CopyOnWriteArraySet<SensorListener>> listeners = new ConcurrentHashMap<>();

    //shake
    public double shakeThreshold = 10;
    public boolean slideAndShake;
    /**
     * Elapsed-realtime milliseconds of the last reported shake and rotation, used for one-second
     * cooldowns.
     */
    public long lastShakeTime = 0;
    public long lastRotateTime = 0;
    /**
     * When true, a single strong reading is not enough: ShakeSensorListener reports only after a
     * second strong reading within a second of the first.
     */
    public boolean shaking = false;
    public boolean shakeInProgress = false;
    public long lastShakeCheck = 0;

    //rotate
    //动作完成的参考绝对角度
    public double baseRotX = ROTATE_BASE_REF;
    public double baseRotY = ROTATE_BASE_REF;
    public double baseRotZ = ROTATE_BASE_REF;
    //X轴最低幅度
    public double rotateThresholdX = 50;
    public double rotateThresholdY = 50;
    public double rotateThresholdZ = 50;

    public static final class SensorHolder {

        public static final ShakeRotateDetector instance = new ShakeRotateDetector();
    }

    /**
     * Static setter that also returns the value it wrote.
     */
    public static boolean setShaking(ShakeRotateDetector detector, boolean inProgress) {
        detector.shakeInProgress = inProgress;
        return inProgress;
    }

    public final void addListener(int type, SensorListener listener) {
        if (listener == null) {
            return;
        }
        CopyOnWriteArraySet<SensorListener> sensorListeners = listeners.get(type);
        // An existing set means the sensor for this type is already registered, so only the
        // listener is added.
        if (sensorListeners != null) {
            sensorListeners.add(listener);
        } else {
            int sensorType = -1;
            switch (type) {
                case 1:
                    sensorType = Sensor.TYPE_ACCELEROMETER;
                    break;
                case 2:
                    sensorType = Sensor.TYPE_ROTATION_VECTOR;
                    break;
            }
            // Types other than 1 and 2 are ignored.
            if (sensorType < 1) {
                return;
            }
            if (sensorManager == null && ContextUtil.getContext() != null) {
                sensorManager = (SensorManager) ContextUtil.getContext().getSystemService(Context.SENSOR_SERVICE);
            }
            if (sensorManager == null) {
                return;
            }
            if (sensorListener == null) {
                sensorListener = new ShakeSensorListener(this);
            }
            // One ShakeSensorListener serves both sensors and tells them apart by the event's
            // sensor type.
            Sensor sensor = sensorManager.getDefaultSensor(sensorType);
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            CopyOnWriteArraySet<SensorListener> set = new CopyOnWriteArraySet<>();
            set.add(listener);
            listeners.put(type, set);
        }
    }

    public final void removeListener(int type, SensorListener listener) {
        if (listener == null) {
            return;
        }
        Set<SensorListener> sensorListeners = listeners.get(type);
        if (sensorListeners != null) {
            sensorListeners.remove(listener);
            // Empty sets are dropped, so a later addListener for this type registers its sensor
            // again.
            if (sensorListeners.isEmpty()) {
                listeners.remove(type);
            }
            // Unregistering happens only once no type has listeners; while one type remains, the
            // other sensor stays registered and ShakeSensorListener drops its events through the
            // empty-set check.
            if (listeners.isEmpty() && sensorManager != null && sensorListener != null) {
                sensorManager.unregisterListener(sensorListener);
                sensorListener = null;
                sensorManager = null;
            }
        }
    }

    public interface SensorListener {

        void onSensorResult(Bundle bundle);
    }
}
