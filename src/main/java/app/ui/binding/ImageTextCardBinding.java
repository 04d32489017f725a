package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for an image plus text. The root is a plain View, so layout-specific calls need a cast.
 */
public final class ImageTextCardBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView childNoReadImg;

    @NonNull
    public final TextView childNoTv;

    /**
     * Image first, then text, matching the field order.
     */
    public ImageTextCardBinding(@NonNull View rootView, @NonNull ImageView childNoReadImg,
                                @NonNull TextView childNoTv) {
        this.rootView = rootView;
        this.childNoReadImg = childNoReadImg;
        this.childNoTv = childNoTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
