package app.editor.menu;

import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.fry.widget.JDEditorBottomMenu;

/**
 * Keeps a bottom-menu item at the fixed item width: on its first layout the item view takes
 * JDEditorBottomMenu.ITEM_WIDTH, then the listener removes itself.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && layoutParams.width != JDEditorBottomMenu.ITEM_WIDTH) {
            layoutParams.width = JDEditorBottomMenu.ITEM_WIDTH;
            view.setLayoutParams(layoutParams);
        }
    }
}
