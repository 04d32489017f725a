/*
 * One-shot layout listener. On the first layout change it sees, it removes itself, and if the view
 * has a non-zero measured width it sets the menu holder's item view width to the bottom menu's
 * fixed ITEM_WIDTH.
 */
package app.editor.menu;

import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.fry.widget.JDEditorBottomMenu;

import kotlin.jvm.internal.Intrinsics;

public final class WidthFixLayoutListener implements View.OnLayoutChangeListener {
    public final JDEditorBottomMenu.MenuViewHolder menu;

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Removed first, so the setLayoutParams below, which requests another layout, does not run
        // this listener again.
        view.removeOnLayoutChangeListener((View.OnLayoutChangeListener) this);
        int width = view.getMeasuredWidth();
        if (width != 0) {
            width = JDEditorBottomMenu.ITEM_WIDTH;
            ViewGroup.LayoutParams layoutParams = this.menu.itemView.getLayoutParams();
            layoutParams.width = width;
            this.menu.itemView.setLayoutParams(layoutParams);
        }

    }

    public WidthFixLayoutListener(final JDEditorBottomMenu.MenuViewHolder menu) {
        this.menu = menu;
    }
}
