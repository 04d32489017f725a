/*
 * Gesture callback that closes the popup on a left swipe. Only flings whose horizontal travel
 * outweighs the vertical and reaches at least 100 px leftward count, and only while slide close is
 * enabled.
 */
package app.taldenex;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import log.core.DebugLog2;

public class TaldeNexGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final TaldeNexLayerManager layerManager;
    public final Context context;

    public TaldeNexGestureListener(final TaldeNexLayerManager layerManager, Context context) {
        this.layerManager = layerManager;
        this.context = context;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float offsetX = e2.getRawX() - e1.getRawX();
        float offsetY = e2.getRawY() - e1.getRawY();
        DebugLog2.verbose("TaldeNexLayerManager", "onFling offsetX=" + offsetX + ", offsetY=" + offsetY);
        // Example: x from 300 to 150 and y from 100 to 130 gives -150 and 30, so the popup closes.
        // Returning true makes the touch listener stop handling the event.
        if (Math.abs(offsetX) > Math.abs(offsetY) && offsetX <= -100 && layerManager.popupInfo.showSlideClose) {
            TaldeNexLayerManager.closeAndNotify(layerManager, context);
            return true;
        }
        return false;
    }
}
