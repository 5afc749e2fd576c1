/*
 * Turns accelerometer and magnetometer readings into a compass heading in degrees and passes it to
 * a single OnOrientationListener. start gets the SensorManager and registers this object for
 * whichever of the two sensors the device has. Each sensor event stores that sensor's latest
 * values, then updateHeading recomputes the heading from both arrays. The listener is called
 * without a null check, so setOnOrientationListener must run before events arrive. stop
 * unregisters this object from both sensors at once.
 */
package com.aldevia.trailcamgo.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class MyOrientationListener implements SensorEventListener {

    private Context context;

    private SensorManager sensorManager;
    private Sensor magneticSensor;
    private Sensor accelerometerSensor;

    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];

    /**
     * Last heading passed to the listener. It starts at 0, so a first heading within one degree of
     * 0 is not reported.
     */
    private float lastX;
    private OnOrientationListener onOrientationListener;

    public MyOrientationListener(Context context) {
        this.context = context;
    }

    /**
     * Sensors the device lacks are skipped. If neither sensor exists, no events arrive and the
     * listener is never called.
     */
    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // 获得地磁传感器
            magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            //获得加速度传感器
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // 注册
            if (magneticSensor != null) {
                sensorManager.registerListener(this,magneticSensor,SensorManager.SENSOR_DELAY_UI);
            }
            if (accelerometerSensor != null) {
                sensorManager.registerListener(this,accelerometerSensor,SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * Relies on the sensorManager that start sets, so start must run first. Unregistering this
     * listener covers both sensors.
     */
    public void stop() {
        sensorManager.unregisterListener(this);
    }

    /**
     * Each event replaces only its own sensor's array and the other array keeps its last reading,
     * so each heading combines the newest sample of each sensor.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        //获取地磁数据
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values;
        }
        //获取加速度数据
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values;
        }
        updateHeading();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * getRotationMatrix combines gravity and geomagnetic into R. getOrientation then writes
     * azimuth, pitch and roll in radians into values, with azimuth in values[0] in the range -π to
     * π.
     */
    public void updateHeading() {
        float[] R = new float[9];
        float[] values = new float[3];
        SensorManager.getRotationMatrix(R, null, gravity, geomagnetic);
        SensorManager.getOrientation(R, values);

        // Math.toDegrees()：将弧度转换为角度
        // 后面是正北角度
        float x = (float) Math.toDegrees(values[0]);
        // The gate compares x with the last heading passed on, so changes of one degree or less
        // are not reported.
        if (Math.abs(x - lastX) > 1) {
            // Example: an azimuth of 1.5708 radians gives x ≈ 90. A move from 179 to -179 degrees
            // gives a difference of 358, so it is reported.
            onOrientationListener.onOrientationChanged(x);
            lastX = x;
        }
    }


    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
