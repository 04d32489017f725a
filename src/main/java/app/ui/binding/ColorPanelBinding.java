package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.fry.edit.panel.ColorView;

public final class ColorPanelBinding implements androidx.viewbinding.ViewBinding {

    public final RelativeLayout root;
    public final ColorView colorView;
    public final View divider;
    public final ImageView image;

    /**
     * Arguments run image, divider, colorView, the reverse of the field order. None is checked for
     * null.
     */
    public ColorPanelBinding(RelativeLayout root, ImageView image, View divider, ColorView colorView) {
        this.root = root;
        this.image = image;
        this.divider = divider;
        this.colorView = colorView;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

}
