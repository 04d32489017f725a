package app.ui.view.util;

import android.view.View;
import android.view.ViewGroup;

/** Measuring of the children that a custom layout places itself. */
public final class ViewUtils2 {
    private ViewUtils2() {
    }

    /**
     * Measures the child by its own layout params: a fixed width or height exactly, any other
     * (match or wrap) unbounded, since the parent's onLayout gives the child its bounds.
     */
    public static void measureChild(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        child.measure(specOf(params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width),
                specOf(params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height));
    }

    private static int specOf(int size) {
        return size >= 0
                ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
