/*
 * Window callback wrapper that forwards each event to the original callback and samples finger
 * releases. After a countdown, each ACTION_UP adds its size, raw position and time gap to
 * LifecycleRecorder's queues; when the size queue is full, recording stops, window wrapping is
 * turned off and the three queues are saved as semicolon-joined strings. Several methods discard
 * the original result and return false or null.
 */
package app.tracking;

import android.os.Build;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import fingerprint.internal.app.context.AppContext;
import fingerprint.core.FingerPrintUtils;
import fingerprint.storage2.StorageHolder;

public class TouchCallbackWrapper implements Window.Callback {
    /**
     * Original window callback; every method calls through to it.
     */
    public Window.Callback wrapped;

    public TouchCallbackWrapper(Window.Callback callback) {
        this.wrapped = callback;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return wrapped.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        wrapped.dispatchKeyShortcutEvent(event);
        // Returns false whatever the original callback answered.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event reaches the original callback before sampling, which only reads it.
        wrapped.dispatchTouchEvent(event);
        // Only finger releases are sampled, and only while touch recording is enabled.
        if (event.getAction() == MotionEvent.ACTION_UP && LifecycleRecorder.touchEnabled) {
            LifecycleRecorder.touchCountdown--;
            // With the countdown at 20, releases 1 to 19 only decrement it; from the 20th on each
            // release is sampled as the counter goes to 0 and below.
            if (LifecycleRecorder.touchCountdown <= 0) {
                // Raw coordinates are screen positions, not relative to the view.
                float x = event.getRawX();
                float y = event.getRawY();
                float pressure = event.getPressure();

                float size = event.getSize();
                FpDebugLog.log("=========appendTouchEventData======= x: " + x + ", y: " + y
                        + ", pressure: " + pressure + ", size: " + size);
                LifecycleRecorder.touchSizes.add(size);

                long current = System.currentTimeMillis();
                // The first sample stores the raw clock value; later ones store milliseconds since
                // the previous sampled release.
                long delta = LifecycleRecorder.lastTouchTime != 0
                        ? current - LifecycleRecorder.lastTouchTime
                        : current;

                LifecycleRecorder.lastTouchTime = System.currentTimeMillis();
                // Uses the text null when no current activity is known.
                String activityName = FingerPrintUtils.getCurrentActivity() != null
                        ? FingerPrintUtils.getCurrentActivity().getLocalClassName()
                        : "null";
                LifecycleRecorder.touchTimes.add(delta + "," + activityName);
                LifecycleRecorder.touchLocations.add(x + "," + y);
                // Checks only the size queue; each sample adds one entry to all three queues, so
                // they fill together.
                if (LifecycleRecorder.touchSizes.isFull()) {
                    LifecycleRecorder.touchEnabled = false;

                    // Also stops LifecycleCallbacks from wrapping further created activities.
                    ActivityRegistrar.remainingCreates = 0;

                    // "size"
                    String touchSizes = TextUtils.join(";", LifecycleRecorder.touchSizes);
                    // The three queues are saved under touch_detail, touch_location and
                    // touch_time, each joined with semicolons.
                    StorageHolder.storage.set(AppContext.appContext, "touch_detail", touchSizes);

                    // "location"
                    String touchLocations = TextUtils.join(";", LifecycleRecorder.touchLocations);
                    StorageHolder.storage.set(AppContext.appContext, "touch_location", touchLocations);

                    // "time"
                    String touchTimes = TextUtils.join(";", LifecycleRecorder.touchTimes);
                    StorageHolder.storage.set(AppContext.appContext, "touch_time", touchTimes);
                }
            }
        }
        // Returns false whatever the original callback returned for this event.
        return false;
    }


    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        // Trackball, generic motion and accessibility calls likewise return false regardless of
        // the original result.
        wrapped.dispatchTrackballEvent(event);
        return false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        wrapped.dispatchGenericMotionEvent(event);
        return false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        wrapped.dispatchPopulateAccessibilityEvent(event);
        return false;
    }

    @Override
    public View onCreatePanelView(int featureId) {
        // The panel view built by the original callback is discarded and null is returned.
        wrapped.onCreatePanelView(featureId);
        return null;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // Panel menu creation, preparation and opening pass the original result through.
        return wrapped.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return wrapped.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return wrapped.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Menu selection and both search requests return false regardless of the original result.
        wrapped.onMenuItemSelected(featureId, item);
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        wrapped.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onContentChanged() {
        wrapped.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        wrapped.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        wrapped.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        wrapped.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        wrapped.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onSearchRequested() {
        wrapped.onSearchRequested();
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        wrapped.onSearchRequested(searchEvent);
        return false;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return wrapped.onWindowStartingActionMode(callback);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // The two-argument overload exists on the original callback from API 23; below that null
        // is returned without calling it.
        if (Build.VERSION.SDK_INT >= 23) {
            return wrapped.onWindowStartingActionMode(callback, type);
        }
        return null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        wrapped.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        wrapped.onActionModeFinished(mode);
    }
}
