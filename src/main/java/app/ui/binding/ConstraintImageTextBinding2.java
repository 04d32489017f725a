package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Image and text pair under a ConstraintLayout root. The fields are final, so rebinding needs a
 * new instance.
 */
public final class ConstraintImageTextBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView quickIv;

    @NonNull
    public final TextView quickTv;

    /**
     * Argument order matches field order: the image comes first, then the text.
     */
    public ConstraintImageTextBinding2(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView quickIv, @NonNull TextView quickTv) {
        this.rootView = rootView;
        this.quickIv = quickIv;
        this.quickTv = quickTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
