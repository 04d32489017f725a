/*
 * Touch listener that ignores its player argument and returns false, so touches go on to the
 * view's own onTouchEvent.
 */
package app.template.view;

import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.fry.template.view.TemplateEditScalablePlayer;

public class NoOpTouchListener implements View.OnTouchListener {

    public NoOpTouchListener(TemplateEditScalablePlayer player) {}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // No-op
        return false;
    }
}
