/*
 * Holds a JDStatePtrListLayout2 under a ConstraintLayout root. The caller supplies both views, and
 * getRoot returns the root, not the list layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.ui.JDStatePtrListLayout2;

public final class StatePtrListBinding3 implements androidx.viewbinding.ViewBinding {
    public final JDStatePtrListLayout2 refreshLayout;
    public final ConstraintLayout rootView;

    public StatePtrListBinding3(ConstraintLayout rootView, JDStatePtrListLayout2 refreshLayout) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
