/*
 * Keeps the latest roll and pitch of the device, computed from rotation-vector events.
 * startTracking() registers this object with a SensorEventProvider and starts it. Each event
 * becomes a rotation matrix, which is remapped and reduced to orientation angles stored in two
 * fields; callers read those fields through getRotateAngles().
 */
package com.norvabex.player.nativemediaplayer.headertracker;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Converts rotation sensor data into roll and pitch angles.
 */
public class HeadTracker implements SensorEventListener {
    public volatile boolean tracking = false;
    public float roll_angle = 0.0f;
    public float pitch_angle = 0.0f;

    public SensorEventProvider sensorEventProvider;

    public HeadTracker(SensorEventProvider sensorEventProvider) {
        this.sensorEventProvider = sensorEventProvider;
    }

    public static HeadTracker createFromContext(Context context) {
        SensorManager sensorService = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return new HeadTracker(new DeviceSensorLooper(sensorService));
    }

    private void update(float[] vectors) {
        float[] rotationMatrix = new float[9];
        float[] rm = new float[9];

        SensorManager.getRotationMatrixFromVector(rotationMatrix, vectors);
        // Mapping X to X and Y to Z gives angles for a device held upright with the screen facing
        // the user, instead of lying flat.
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, rm);

        float[] values = new float[3];
        // getOrientation fills azimuth, pitch and roll in radians; the azimuth at index 0 is not
        // used.
        SensorManager.getOrientation(rm, values);

        roll_angle = values[2];
        pitch_angle = values[1];
    }

    /**
     * The array must have at least two elements: index 0 receives roll and index 1 receives pitch.
     */
    public void getRotateAngles(float[] rotateAngles) {
        rotateAngles[0] = roll_angle;
        rotateAngles[1] = pitch_angle;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            // Only the first four rotation components are passed on; a longer array, such as one
            // carrying a fifth heading-accuracy value, is cut to four.
            if (event.values.length > 4) {
                float[] turnVector = new float[4];
                System.arraycopy(event.values, 0, turnVector, 0, 4);
                update(turnVector);
            } else {
                update(event.values);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            update(event.values);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void startTracking() {
        if (!tracking) {
            // The listener is registered before start(), so the first event after starting already
            // reaches this object.
            sensorEventProvider.registerListener(this);
            sensorEventProvider.start();
            tracking = true;
        }
    }

    public void stopTracking() {
        if (tracking) {
            sensorEventProvider.unregisterListener(this);
            sensorEventProvider.stop();
            tracking = false;
        }
    }
}
