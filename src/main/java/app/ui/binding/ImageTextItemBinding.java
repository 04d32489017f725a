/*
 * Holds a root View with an icon image and a label text. The constructor's arguments run root,
 * itemView, icon, label. Callers must keep that order, because root and itemView are both View, so
 * swapping them compiles and getRoot would then return the wrong one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImageTextItemBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    public ImageTextItemBinding(@NonNull View rootView, @NonNull View itemView,
                                @NonNull ImageView iconImage, @NonNull TextView labelText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
