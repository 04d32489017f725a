package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class GuidedCardBinding implements androidx.viewbinding.ViewBinding {
    public final TextView action;
    public final TextView footer;
    public final View divider;
    public final RelativeLayout leftPanel;
    public final ImageView avatar;
    public final ImageView badge;
    public final TextView info;
    public final TextView name;
    public final RelativeLayout rightPanel;
    public final ImageView icon;
    public final TextView subtitle;
    public final ConstraintLayout root;

    // The same views under their layout ID names, as LibraryDescViewHolder reads them.
    public final ConstraintLayout rootView;
    public final TextView imgCnt;
    public final RelativeLayout verifyResultMessage;
    public final RelativeLayout verifyingTag;

    /**
     * guideline, image, linearLayout and separator are accepted but not stored. divider and
     * separator are both plain View, and avatar, image, icon and badge are all ImageView.
     * Arguments must therefore follow the declared order exactly, since a swap still compiles.
     */
    public GuidedCardBinding(ConstraintLayout root, ImageView avatar, TextView name, Guideline guideline, ImageView image, TextView subtitle, View divider, ImageView icon, LinearLayout linearLayout, TextView action, ImageView badge, View separator, TextView info, RelativeLayout leftPanel, RelativeLayout rightPanel, TextView footer) {
        this.root = root;
        this.avatar = avatar;
        this.name = name;
        this.subtitle = subtitle;
        this.divider = divider;
        this.icon = icon;
        this.action = action;
        this.badge = badge;
        this.info = info;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.footer = footer;
        this.rootView = root;
        this.imgCnt = subtitle;
        this.verifyResultMessage = leftPanel;
        this.verifyingTag = rightPanel;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
