package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.publish.cover.view.ScaleImageView;
import com.iqiyi.fry.user.information.widget.CutImageView;

/**
 * Binding for the crop screen, with a scalable cover image, a crop overlay, a mask and a toolbar.
 */
public final class ScaleCropBinding implements ViewBinding {

    public final RelativeLayout rootLayout;

    public final RelativeLayout contentLayout;

    public final ScaleImageView coverImage;

    public final View maskView;

    public final CutImageView cropImage;

    public final TextView titleText;

    public final Toolbar toolbar;

    /**
     * All seven views are stored. rootLayout and contentLayout are both RelativeLayouts, so
     * passing them in the wrong order still compiles.
     */
    public ScaleCropBinding(RelativeLayout rootLayout, RelativeLayout contentLayout, ScaleImageView coverImage, View maskView, CutImageView cropImage, TextView titleText, Toolbar toolbar) {
        super();
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.coverImage = coverImage;
        this.maskView = maskView;
        this.cropImage = cropImage;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return (View) this.rootLayout;
    }
}
