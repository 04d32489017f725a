/*
 * Binds the head image editing dialog's views: inflate creates the layout, resolves six children
 * from an id table and casts each one to its field type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.publish.cover.view.ScaleImageView;
import com.iqiyi.fry.user.information.widget.CutImageView;
import com.iqiyi.jiandan.R;

public final class ScaleCropBinding implements ViewBinding {

    public final RelativeLayout rootLayout;

    public final RelativeLayout contentLayout;

    public final ScaleImageView coverImage;

    public final View maskView;

    public final CutImageView cropImage;

    public final TextView titleText;

    public final Toolbar toolbar;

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
        return this.rootLayout;
    }

    /** The binding of dialog_edit_head; its views come in the alphabetical order of their ids. */
    public static ScaleCropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so root is the dialog's own view; a null parent with attachToParent
        // true throws at addView.
        View root = inflater.inflate(R.layout.dialog_edit_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Index order matters because views[i] feeds the constructor by position; for example,
        // views[3] comes from imgBg and becomes cropImage, and inserting an id shifts every later
        // cast.
        int[] ids = {R.id.bottomView, R.id.cutImage, R.id.helpView, R.id.imgBg, R.id.textFinish, R.id.toolbar_detail};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(ids[i]);
            if (views[i] == null) {
                // The message names the resource entry; for example, a missing R.id.toolbar_detail
                // reports toolbar_detail. The first absent id stops the loop.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceEntryName(ids[i])));
            }
        }
        // Each cast must match the inflated view's real type, or ClassCastException follows after
        // all lookups succeed.
        return new ScaleCropBinding((RelativeLayout) root, (RelativeLayout) views[0], (ScaleImageView) views[1],
                views[2], (CutImageView) views[3], (TextView) views[4], (Toolbar) views[5]);
    }
}
