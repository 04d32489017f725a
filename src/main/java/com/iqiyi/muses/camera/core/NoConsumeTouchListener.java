/*
 * Touch callback that MusesCamera hands to cameraKt together with its GLSurfaceView.
 */
package com.iqiyi.muses.camera.core;

import android.view.MotionEvent;
import android.view.View;

public interface NoConsumeTouchListener {
    boolean onTouch(View view, MotionEvent event);
}
