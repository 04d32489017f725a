/*
 * Holds a root View with a RelativeLayout, a ConstraintLayout, two TextViews and five ImageViews,
 * all set once by the constructor. getRoot returns the root unchanged; nothing here finds the
 * views or checks them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MediaItemBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final RelativeLayout bottomRl;

    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final ImageView clip;

    @NonNull
    public final TextView descTv;

    @NonNull
    public final ImageView imageViewInOutIndex;

    @NonNull
    public final TextView isCliped;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ConstraintLayout line1Cl;

    @NonNull
    public final ImageView replace;

    /**
     * Eleven positional arguments. Five are ImageView, two are TextView, and rootView and clipMask
     * are both typed View. Swapping any two of one type compiles but binds the wrong view, so
     * callers must match this order.
     */
    public MediaItemBinding(@NonNull View rootView, @NonNull RelativeLayout bottomRl,
                            @NonNull ImageView btnPlay, @NonNull ImageView clip,
                            @NonNull View clipMask,
                            @NonNull TextView descTv, @NonNull ImageView imageViewInOutIndex,
                            @NonNull TextView isCliped, @NonNull ImageView ivClose,
                            @NonNull ConstraintLayout line1Cl, @NonNull ImageView replace) {
        this.rootView = rootView;
        this.bottomRl = bottomRl;
        this.btnPlay = btnPlay;
        this.clip = clip;
        this.descTv = descTv;
        this.imageViewInOutIndex = imageViewInOutIndex;
        this.isCliped = isCliped;
        this.ivClose = ivClose;
        this.line1Cl = line1Cl;
        this.replace = replace;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }



}
