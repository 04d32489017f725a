package com.velreren.mixui.transform;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class CustomObserver implements LifecycleObserver {
    /**
     * Every event is ignored; there is no state to update.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {

    }
}
