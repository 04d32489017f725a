/*
 * Registers an accelerometer listener when constructed and keeps the latest x, y and z readings
 * along with a 0–3 orientation derived from them. Readings update on each sensor event until
 * closeSensor unregisters the listener. After that, the getters return 0.
 */
package com.iqiyi.iig.shai.scan;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorHelper {
    public SensorManager sensorManager;
    public float sensorX = 0, sensorY = 0, sensorZ = 0;
    public boolean working = false;
    public int orientation;

    public SensorHelper(Context context) {
        // Field initializers, including sensorListener below, run before this body, so the
        // listener already exists when it is registered here.
        if (null == sensorManager) {
            //获取传感器管理器的实例
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        //注册加速度传感器（TYPE_ACCELEROMETER）
        sensorManager.registerListener(sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        working = true;
    }

    /**
     * 使用完毕需主动调用关闭
     */
    public void closeSensor() {
        if (null != sensorManager) {
            // After closing, the stored values remain, but the getters return 0 because working is
            // false.
            sensorManager.unregisterListener(sensorListener);
            working = false;
        }
    }

    /**
     * sensor数据回调
     */
    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            //获取传感器类型，我们只需要加速度传感器传回来的数据
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                //从event.values中取到的数组三个元素代表了三个正交方向的加速度大小
                //单位是 m/s2（米每秒的平方）
                float xx = event.values[0];
                float yy = event.values[1];
                float zz = event.values[2];
                // The raw values are stored before classification, so the getters see every event,
                // including those below the threshold.
                sensorX = xx;
                sensorY = yy;
                sensorZ = zz;
                int newX;
                final float sensitivity = 6.f;
                //选择X轴和Y轴，假设X轴负值指向屏幕右边,Y轴负值指向屏幕上端
                if (Math.abs(xx) > sensitivity || Math.abs(yy) > sensitivity) {
                    //水平方向（旋转是0，表示从后面看是人在竖着拿着手机逆时针逐渐旋转）
                    if (Math.abs(xx) > Math.abs(yy)) {
                        if (xx > 0) {//证明竖着拿着手机
                            newX = 0;
                        } else {
                            newX = 2;
                        }
                    } else {
                        //竖直方向（证明横着拿着手机，旋转值表示逆时针逐渐旋转）
                        if (yy > 0) {
                            newX = 1;
                        } else {
                            newX = 3;
                        }

                    }
                } else {
                    // Below the threshold on both axes, such as lying flat, this counts as 0
                    // before the shift.
                    newX = 0;
                }
                //方向值减一，0变为3
                newX = newX - 1 < 0 ? newX ^ 3 : newX - 1;
                orientation = newX;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public boolean isWorking() {
        return working;
    }

    public float getSensorX() {
        // Returns 0 when closed, so callers cannot tell a closed sensor from a zero reading
        // without isWorking.
        return working ? sensorX : 0;
    }

    public float getSensorY() {
        return working ? sensorY : 0;
    }

    public float getSensorZ() {
        return working ? sensorZ : 0;
    }
}
