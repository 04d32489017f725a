/*
 * Holds an activity only weakly, so it can still be collected, after which getActivity returns
 * null. setActivity must run before getActivity and returns this for chaining.
 */
package org.velreren.video.module.events;

import android.app.Activity;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;

@Keep
public class Lifecycle_Activity {

    public WeakReference<Activity> mActivityRef;

    public Activity getActivity() {
        return mActivityRef.get();
    }

    public Lifecycle_Activity setActivity(Activity activity) {
        this.mActivityRef = new WeakReference<>(activity);
        return this;
    }

}
