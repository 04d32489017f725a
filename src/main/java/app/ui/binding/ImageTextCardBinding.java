/*
 * Holds a root View with an icon image and a title text, stored exactly as the constructor
 * receives them, with no lookup or check. getRoot returns that root for the ViewBinding interface.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImageTextCardBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    public ImageTextCardBinding(@NonNull View rootView, @NonNull ImageView iconImage,
                                @NonNull TextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
