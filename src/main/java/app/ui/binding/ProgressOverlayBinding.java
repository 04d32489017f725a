/*
 * Holds a progress overlay under a ConstraintLayout root. It has a picture, a close image, a
 * progress view with its percentage text, a container and a mask view, all set once by the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDProgressView;

// 进度覆盖层
public final class ProgressOverlayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imgPic;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final JDProgressView jdPrgressView;

    @NonNull
    public final TextView textProgress;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final View viewMask;

    /**
     * imgPic and imgClose are both ImageView, in second and fifth position, so swapping them
     * compiles and exchanges the fields. viewMask is typed as View, so any view class fits that
     * slot.
     */
    public ProgressOverlayBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imgPic, @NonNull FrameLayout flContainer,
                                   @NonNull JDProgressView jdPrgressView, @NonNull ImageView imgClose,
                                   @NonNull TextView textProgress, @NonNull View viewMask) {
        this.rootLayout = rootLayout;
        this.imgPic = imgPic;
        this.flContainer = flContainer;
        this.jdPrgressView = jdPrgressView;
        this.imgClose = imgClose;
        this.textProgress = textProgress;
        this.viewMask = viewMask;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
