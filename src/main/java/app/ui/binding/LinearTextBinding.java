/*
 * Holds a LinearLayout root and one TextView. The constructor takes four arguments in the order
 * root, layout, text, view. Root and layout are both LinearLayout, so swapping them compiles, and
 * getRoot returns whichever came first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView stepCountTv;

    public LinearTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
                             @NonNull TextView stepCountTv, @NonNull View stepDotRight) {
        this.rootView = rootView;
        this.stepCountTv = stepCountTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
