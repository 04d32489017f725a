/*
 * Layout listener that acts only once: on the first layout change it unregisters itself, then
 * tells the scroller to reapply transitions. After that it refreshes item selections at the
 * scroller's current scroll position.
 */
package app.edit.frame;

import android.view.View;

import com.iqiyi.fry.edit.frame.FlatFrameScroller;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollerLayoutListener implements View.OnLayoutChangeListener {

    public final FlatFrameScroller scroller;

    public ScrollerLayoutListener(FlatFrameScroller flatFrameScroller) {
        this.scroller = flatFrameScroller;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Removing the listener first stops later layouts from running this again.
        view.removeOnLayoutChangeListener(this);
        this.scroller.applyTransitionsAfterChange(-1);
        this.scroller.updateItemSelections(this.scroller.scrollX, this.scroller.scrollY);
    }
}
