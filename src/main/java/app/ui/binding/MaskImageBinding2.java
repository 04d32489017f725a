/*
 * Holds a ConstraintLayout root with a cover image, a JDMaskProgressImageView, another ImageView,
 * a plain View and a RelativeLayout, all passed in through the constructor in field order.
 * coverImg and musicRole are both ImageView, so swapping their arguments compiles but stores each
 * in the other's field; callers must keep the order. getRoot returns the root as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDMaskProgressImageView;

public final class MaskImageBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView coverImg;

    @NonNull
    public final JDMaskProgressImageView maskJdImageView;

    @NonNull
    public final ImageView musicRole;

    @NonNull
    public final View progressMask;

    @NonNull
    public final RelativeLayout quickClip;

    public MaskImageBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView coverImg,
                             @NonNull JDMaskProgressImageView maskJdImageView,
                             @NonNull ImageView musicRole, @NonNull View progressMask,
                             @NonNull RelativeLayout quickClip) {
        this.rootView = rootView;
        this.coverImg = coverImg;
        this.maskJdImageView = maskJdImageView;
        this.musicRole = musicRole;
        this.progressMask = progressMask;
        this.quickClip = quickClip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }



}
