/*
 * Singleton wrapper around the Android accelerometer that keeps the latest x, y and z readings and
 * a derived orientation index in public fields. openSensor registers the listener and sets
 * working, and closeSensor unregisters it. The getters return 0 while not working, so
 * CameraManager sees neutral values until the sensor is open.
 */
package com.iqiyi.iig.shai.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorManager {
    public static final SensorManager instance = new SensorManager();
    public static SensorManager getInstance() {
        return instance;
    }
    public android.hardware.SensorManager sensorManager;
    /**
     * Raw axis values in m/s², overwritten on each accelerometer event and left at their last
     * values after closeSensor.
     */
    public float sensorX = 0;
    public float sensorY = 0;
    public float sensorZ = 0;
    /**
     * Quadrant index shifted by one from the CameraManager scale; only the listener writes it.
     */
    public int orientation=0;
    public boolean working = false;
    public boolean isWorking() {
        return working;
    }
    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            switch (sensorType) {
                case android.hardware.Sensor.TYPE_ACCELEROMETER:
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];
                    sensorX = x;
                    sensorY = y;
                    sensorZ = z;
                    int res=0;
                    // Same quadrant rule as CameraManager: a reading needs more than 6 on x or y
                    // to count as tilted, otherwise it gives 0.
                    if (!( Math.abs(x)>6 || Math.abs(y)>6) ){res=0;}
                    else{
                        if( Math.abs(x)>Math.abs(y)){
                            if (x>0){res=0;}
                            else{res=2;}
                        }
                        else{
                            if(y>0){
                                res=1;
                            }else{
                                res=3;
                            }
                        }

                    }
                    // Subtracting one with wrap-around maps 0, 1, 2, 3 to 3, 0, 1, 2. Example:
                    // y=9.8 and x=0 gives 1, which is stored as 0.
                    res-=1;
                    if(res<0){res=3;}
                    orientation=res;
                    break;
            }
        }
    };
    public float getSensorX() {
        if(!working){return 0;}
        return sensorX;
    }
    public float getSensorY() {
        if(!working){return 0;}
        return sensorY;
    }
    public float getSensorZ() {
        if(!working){return 0;}
        return sensorZ;
    }

    public void openSensor(Context context) {
        // The system service is looked up once and reused on later calls.
        if (sensorManager == null) {
            sensorManager = (android.hardware.SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        }
        Sensor temperSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The listener is registered for the default accelerometer at SENSOR_DELAY_NORMAL, the
        // slowest standard rate.
        sensorManager.registerListener(sensorListener, temperSensor, android.hardware.SensorManager.SENSOR_DELAY_NORMAL);
        working = true;
    }

    public void closeSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
            // working changes only if a system SensorManager was obtained, so calling closeSensor
            // before openSensor does nothing.
            working = false;
        }
    }
}
