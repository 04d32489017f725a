/*
 * Holds an icon, a divider and a label under a LinearLayout root, filled only through the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {

    public final LinearLayout root;

    public final ImageView iconImage;

    public final View dividerView;

    public final TextView labelText;

    /**
     * Stores the four views as given; nothing checks them for null.
     */
    public ImageTextBinding(LinearLayout root, ImageView iconImage, View dividerView, TextView labelText) {
        this.root = root;
        this.iconImage = iconImage;
        this.dividerView = dividerView;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
