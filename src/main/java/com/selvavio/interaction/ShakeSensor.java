package com.selvavio.interaction;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Shake and turn interactions: listens to the accelerometer and tells its listener when the
 * phone's acceleration, less gravity, passes the threshold (m/s²; the ad's sensitivity, or 13 by
 * default). A second shake within a second counts as the same one.
 */
public class ShakeSensor implements SensorEventListener {

    public interface ShakeListener {
        void onShake();
    }

    public final SensorManager sensorManager;
    public final ShakeListener listener;
    public float threshold = 13f;
    public long lastShakeTime;
    public boolean started;

    public ShakeSensor(Context context, ShakeListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void setSensitivity(int sensitivity) {
        if (sensitivity > 0) {
            threshold = sensitivity;
        }
    }

    public void start() {
        if (started || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        started = false;
    }

    public void register() {
        start();
    }

    public void unregister() {
        stop();
    }

    public void pause() {
        stop();
    }

    public void resume() {
        start();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double force = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        long now = System.currentTimeMillis();
        if (force > threshold && now - lastShakeTime > 1000L) {
            lastShakeTime = now;
            if (listener != null) {
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
