/*
 * Runs one rotation sensor on its own background looper thread and passes each of its events on to
 * the registered listeners. Listeners are added and removed under a lock on the shared list, and
 * the dispatcher holds the same lock while calling them, so a change from another thread waits for
 * any dispatch in progress. start() creates the dispatcher and the thread, and stop() unregisters
 * the dispatcher and quits the thread. Both check isRunning, so a repeated call does nothing until
 * the other one has run.
 */
package com.norvabex.player.nativemediaplayer.headertracker;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

public class DeviceSensorLooper implements SensorEventProvider {
    public SensorManager sensorManager = null;
    public SensorEventListener sensorEventListener = null;
    public Looper sensorLooper = null;
    public boolean isRunning = false;

    public final ArrayList<SensorEventListener> registeredListeners;

    public DeviceSensorLooper(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        registeredListeners = new ArrayList<>();
    }

    @Override
    public void registerListener(SensorEventListener listener) {
        synchronized (registeredListeners) {
            registeredListeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(SensorEventListener listener) {
        synchronized (registeredListeners) {
            registeredListeners.remove(listener);
        }
    }

    @Override
    public void start() {
        // Without this check a second start() would create another thread and replace the
        // dispatcher, and stop() could then no longer reach the first one.
        if (isRunning) {
            return;
        }
        // This is the single dispatcher registered with the SensorManager; it copies each event to
        // the registered listeners in the order they were added.
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                synchronized (registeredListeners) {
                    for (SensorEventListener listener : registeredListeners) {
                        listener.onSensorChanged(event);
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                synchronized (registeredListeners) {
                    for (SensorEventListener listener : registeredListeners) {
                        listener.onAccuracyChanged(sensor, accuracy);
                    }
                }
            }
        };

        HandlerThread sensor = new HandlerThread("sensor") {
            @Override
            public void onLooperPrepared() {
                Handler sensorHandler = new Handler(Looper.myLooper());
                // The game rotation vector is tried first and the plain rotation vector is the
                // fallback. If neither exists, nothing is registered and listeners never receive
                // events.
                Sensor s = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
                Log.i("TAG", "TYPE_GAME_ROTATION_VECTOR sensor");

                if (s == null) {
                    s = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
                    Log.i("TAG", "TYPE_ROTATION_VECTOR sensor");
                }

                if (s != null) {
                    // Passing sensorHandler makes the system deliver events on this thread instead
                    // of the main thread.
                    sensorManager.registerListener(sensorEventListener,
                            s,
                            SensorManager.SENSOR_DELAY_FASTEST,
                            sensorHandler);
                } else {
                    Log.i("TAG", "null sensor");
                }
            }
        };
        sensor.start();

        // getLooper() waits until the new thread has prepared its looper, so stop() always has a
        // looper to quit.
        sensorLooper = sensor.getLooper();
        isRunning = true;
    }

    @Override
    public void stop() {
        if (!isRunning) {
            return;
        }
        // The listener is unregistered before the looper quits, so no more events are posted to a
        // handler whose looper has stopped.
        sensorManager.unregisterListener(sensorEventListener);
        sensorEventListener = null;
        sensorLooper.quit();
        sensorLooper = null;
        isRunning = false;
    }
}
