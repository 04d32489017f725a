/*
 * Holds a LinearLayout root with an ImageView and a TextView, stored in the order given. All three
 * fields are final, so they are never reassigned. getRoot returns the LinearLayout typed as View
 * for ViewBinding callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearImageTextBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icVideoTag;

    @NonNull
    public final TextView videoDuration;

    public LinearImageTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView icVideoTag,
                                  @NonNull TextView videoDuration) {
        this.rootView = rootView;
        this.icVideoTag = icVideoTag;
        this.videoDuration = videoDuration;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
