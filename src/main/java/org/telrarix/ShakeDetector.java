/*
 * Listens to the accelerometer and calls back when total acceleration, measured in g, exceeds a
 * threshold derived from the sensitivity grade, at most once per 500 ms. startListening and
 * stopListening register and unregister the detector with the sensor manager. The callback
 * receives the acceleration that triggered it.
 */
package org.telrarix;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import org.telrarix.ad.sdk.callback.FloatCallback;

public class ShakeDetector implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Sensor accelerometer;
    /**
     * Combined with integer division by 10, so only its tens step changes the threshold.
     */
    public int sensitivity = 0; // 灵敏度等级，值越大阈值越高
    public FloatCallback callback;
    /**
     * Starts at 0, so the first reading over the threshold always fires.
     */
    public long lastShakeTime = 0;
    public float lastX = 0, lastY = 0, lastZ = 0;


    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }
    public ShakeDetector(Context context, FloatCallback callback) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.callback = callback;
    }


    public void startListening() {
        // Registering again without unregistering adds no second listener; stopListening()
        // unregisters it.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    public void stopListening() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;

        // 获取原始加速度数据
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // 转换为g值（除以重力加速度）
        float gX = x / SensorManager.GRAVITY_EARTH;
        float gY = y / SensorManager.GRAVITY_EARTH;
        float gZ = z / SensorManager.GRAVITY_EARTH;

        // 计算合加速度
        float acceleration = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);
            // The threshold is sensitivity/10 in integer arithmetic plus 1.1 g. Grades 0 to 9 give
            // 1.1 g and grades 10 to 19 give 2.1 g, so grade 15 needs more than 2.1 g.
            if (acceleration > sensitivity / 10 + 1.1F) { // 敏感度调节
            long currentTime = System.currentTimeMillis();
            // Readings within 500 ms of the last reported shake are dropped, so one vigorous
            // motion fires once.
            if (currentTime - lastShakeTime > 500) { // 防抖
                lastShakeTime = currentTime;
                onShakeDetected(acceleration);
            }
        }

        // 更新上一次的值
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    public final void onShakeDetected(Float acceleration) {
        // 通知回调
        Log.d("ShakeDetector", "摇一摇检测到！");
        callback.exec(acceleration);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 不需要处理
    }
}
