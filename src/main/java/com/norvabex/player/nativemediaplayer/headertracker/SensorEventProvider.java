package com.norvabex.player.nativemediaplayer.headertracker;

import android.hardware.SensorEventListener;

/**
 * A source of sensor events for HeadTracker: listeners registered here get the events between
 * start() and stop().
 */
public interface SensorEventProvider {
    void registerListener(SensorEventListener listener);

    void unregisterListener(SensorEventListener listener);

    void start();

    void stop();
}
