package app.main.res.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of cover_scale_change_layout: the frame that shows the chosen cover ratio and the four
 * masks around it.
 */
public final class CoverScaleChangeLayoutBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final View frameContainer;
    @NonNull
    public final View maskBottom;
    @NonNull
    public final View maskLeft;
    @NonNull
    public final View maskRight;
    @NonNull
    public final View maskTop;

    public CoverScaleChangeLayoutBinding(@NonNull View rootView, @NonNull View frameContainer,
                                         @NonNull View maskBottom, @NonNull View maskLeft,
                                         @NonNull View maskRight, @NonNull View maskTop) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.maskBottom = maskBottom;
        this.maskLeft = maskLeft;
        this.maskRight = maskRight;
        this.maskTop = maskTop;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
