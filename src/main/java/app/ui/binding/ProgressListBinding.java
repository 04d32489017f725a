/*
 * Holds a progress view, two TextViews and a RecyclerView under a ConstraintLayout root, all found
 * by a caller. The constructor stores them without any null check.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.ui.widget.JDProgressView;

public final class ProgressListBinding implements androidx.viewbinding.ViewBinding {
    public final TextView emptyText;
    public final TextView errorText;
    public final RecyclerView recyclerView;
    public final JDProgressView progressView;
    public final ConstraintLayout rootView;

    /**
     * emptyText and errorText are adjacent TextView parameters, so passing them swapped compiles
     * and only shows up at runtime.
     */
    public ProgressListBinding(ConstraintLayout rootView, JDProgressView progressView, TextView emptyText, TextView errorText, RecyclerView recyclerView, RelativeLayout errorFrame) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.emptyText = emptyText;
        this.errorText = errorText;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
