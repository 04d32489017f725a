/*
 * Holds the views of a card layout in a ConstraintLayout root: a mask, an image and three text
 * views. There is no inflate or bind method, so the caller finds each view and passes it to the
 * constructor, which stores them as given without checking for null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View maskView;

    public final TextView titleView;

    public final ImageView imageView;

    public final TextView subtitleView;

    public final TextView infoView;

    public CardBinding(ConstraintLayout rootView,
                       View maskView, TextView titleView, ImageView imageView, TextView subtitleView, TextView infoView) {
        this.rootView = rootView;
        this.maskView = maskView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
        this.infoView = infoView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
