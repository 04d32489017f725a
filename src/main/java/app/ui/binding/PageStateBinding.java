/*
 * Holds a ConstraintLayout root with an empty-state layout, an error layout, a progress view, a
 * list and a title, all passed in ready-made; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.ui.JDPageEmptyLayout;
import com.iqiyi.fry.ui.JDPageErrorLayout;
import com.iqiyi.fry.ui.widget.JDProgressView;

public final class PageStateBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;
    public final JDPageEmptyLayout emptyView;
    public final JDPageErrorLayout errorView;
    public final JDProgressView progressView;
    public final RecyclerView list;
    public final TextView title;

    /**
     * Parameter order differs from field order, with separator and toolbar placed among the stored
     * views, so callers must match this signature exactly.
     */
    public PageStateBinding(ConstraintLayout root, JDPageEmptyLayout emptyView, JDPageErrorLayout errorView, JDProgressView progressView, View separator, RecyclerView list, Toolbar toolbar, TextView title) {
        this.root = root;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.progressView = progressView;
        this.list = list;
        this.title = title;
    }


    @Override
    public View getRoot() {
        return this.root;
    }
}
