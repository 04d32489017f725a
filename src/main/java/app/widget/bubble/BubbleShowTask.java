/*
 * Holds the arguments of one BubblePopupWindow.show call as a Runnable, so the show can be posted
 * to a view or handler and run later with the same popup, anchor, gravity, offset and arrow
 * position.
 */
package app.widget.bubble;

import android.view.View;

public class BubbleShowTask implements Runnable {
    public final BubblePopupWindow popup;
    public final View anchor;
    public final int gravity;
    public final int offset;
    public final float arrowPosition;

    public BubbleShowTask(BubblePopupWindow popup, View anchor, int gravity, int offset, float arrowPosition) {
        this.popup = popup;
        this.anchor = anchor;
        this.gravity = gravity;
        this.offset = offset;
        this.arrowPosition = arrowPosition;
    }

    @Override
    public void run() {
        BubblePopupWindow.show(this.popup, this.anchor, this.gravity, this.offset, this.arrowPosition);
    }


}
