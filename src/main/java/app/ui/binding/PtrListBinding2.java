/*
 * Keeps a ConstraintLayout root and the JDStatePtrListLayout under it as final fields, returning
 * the root from getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.ui.JDStatePtrListLayout;

public final class PtrListBinding2 implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final JDStatePtrListLayout listLayout;

    /**
     * The root and errorLayout share a type, so swapping them compiles but binds the wrong view as
     * root.
     */
    public PtrListBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout errorLayout,
            @NonNull JDStatePtrListLayout listLayout) {
        this.rootView = rootView;
        this.listLayout = listLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
