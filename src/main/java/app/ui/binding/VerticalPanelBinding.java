/*
 * Holds a JDVerticalLayout root with a RecyclerView and a JDImageView. The constructor stores the
 * three views it receives without lookups or null checks, and getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.fry.widget.JDVerticalLayout;

public final class VerticalPanelBinding implements ViewBinding {
    public final JDVerticalLayout rootView;
    public final RecyclerView recyclerView;
    public final JDImageView image;

    public VerticalPanelBinding(JDVerticalLayout rootView, RecyclerView recyclerView, JDImageView image) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.image = image;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
