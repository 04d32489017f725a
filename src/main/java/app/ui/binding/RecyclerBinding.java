/*
 * Holds a ConstraintLayout root with a RecyclerView and an image view. The constructor also
 * accepts a RelativeLayout but keeps no reference to it. No lookup or null check happens here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;
    public final ImageView imageView;

    public RecyclerBinding(ConstraintLayout rootView,
                           RecyclerView recyclerView, ImageView imageView, RelativeLayout err) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
