/*
 * Records the time this object is created and the time onDestroyed is called, both in epoch
 * milliseconds, and prints them as local date-times.
 */
package com.velreren.qyapm.agent.android.monitor.oomtracker.bean;

import java.text.SimpleDateFormat;

public class ActivityLife {


    public long createdTime = 0;
    public long destroyedTime = 0;


    public ActivityLife() {
        this.createdTime = System.currentTimeMillis();
    }


    public void onDestroyed() {
        this.destroyedTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        StringBuilder builder = new StringBuilder();
        builder.append("created at ").append(date.format(this.createdTime));
        // A destroyed time of 0 means onDestroyed has not been called yet, so only the creation
        // part is printed.
        if (this.destroyedTime != 0) {
            builder.append("  destroyed at ").append(date.format(this.destroyedTime));
        }

        return builder.toString();

    }
}
