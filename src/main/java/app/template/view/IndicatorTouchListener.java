/*
 * Passes every touch on its view to the indicator view's handleIndicatorTouch and always reports
 * the event as consumed.
 */
package app.template.view;

import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.fry.template.view.IntellectStickerIndicatorView;

public final class IndicatorTouchListener implements View.OnTouchListener {

    private final IntellectStickerIndicatorView indicatorView;

    public IndicatorTouchListener(IntellectStickerIndicatorView intellectStickerIndicatorView) {
        this.indicatorView = intellectStickerIndicatorView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.indicatorView.handleIndicatorTouch(view, motionEvent);
        // Returning true keeps the rest of the gesture, such as moves and the release, coming to
        // this listener. It also stops the view's own onTouchEvent and click handling.
        return true;
    }
}
