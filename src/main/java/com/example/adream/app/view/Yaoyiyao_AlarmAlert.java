package com.example.adream.app.view;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.example.adream.R;

/**
 * Alarm screen of the shake close method: the dialog counts the shakes down from the clock's
 * yao_cishu, and the last one closes the alarm.
 */
public class Yaoyiyao_AlarmAlert extends Moren_AlarmAlert implements SensorEventListener {
    private SensorManager sensorManager;
    private My_Dialog_YaoyiYaoClose dialog;
    private int cishu;//还需摇晃的次数
    private long last;//上次摇晃的时间, ns

    @Override
    String closename() {
        return "摇晃";
    }

    @Override
    Class<?> receiver() {
        return YaoyiyaoAlarm_Receiver.class;
    }

    @Override
    void showDialog() {
        dialog = new My_Dialog_YaoyiYaoClose(this, R.style.mydialog);
        show(dialog);
        cishu = clock.getYao_cishu();
        dialog.content.setText(cishu + "");
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A shake is a swing above 15 m/s² on one axis (gravity alone gives 9.8), counted at most
        // once in half a second.
        float[] v = event.values;
        if ((Math.abs(v[0]) > 15 || Math.abs(v[1]) > 15 || Math.abs(v[2]) > 15) && event.timestamp - last > 500000000L) {
            last = event.timestamp;
            cishu--;
            dialog.content.setText(cishu + "");
            if (cishu == 0) {
                close();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);
    }
}
