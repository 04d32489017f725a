/*
 * Shows the given drop menu once, at the first layout change of the view it is registered on, then
 * unregisters itself.
 */
package app.episode.dropmenu;

import android.view.View;

import com.iqiyi.fry.quick.advance.widget.JDOKDropMenu;
import kotlin.jvm.internal.Intrinsics;

public final class MenuLayoutChangeListener implements View.OnLayoutChangeListener {

    public final JDOKDropMenu menu;

    public MenuLayoutChangeListener(JDOKDropMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Removed before show, so later layout passes of the view never call show again.
        view.removeOnLayoutChangeListener(this);
        menu.show();
    }

}
