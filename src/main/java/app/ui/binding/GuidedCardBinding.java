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
    public final RelativeLayout verifyResultMessage;
    public final ImageView avatar;
    public final ImageView badge;
    public final TextView info;
    public final TextView name;
    public final RelativeLayout verifyingTag;
    public final ImageView icon;
    public final TextView imgCnt;
    public final ConstraintLayout rootView;

    /**
     * guideLine, image, libraryDesc and triangle are accepted but not stored. divider and
     * triangle are both plain View, and avatar, image, icon and badge are all ImageView.
     * Arguments must therefore follow the declared order exactly, since a swap still compiles.
     */
    public GuidedCardBinding(ConstraintLayout rootView, ImageView avatar, TextView name, Guideline guideLine, ImageView image, TextView imgCnt, View divider, ImageView icon, LinearLayout libraryDesc, TextView action, ImageView badge, View triangle, TextView info, RelativeLayout verifyResultMessage, RelativeLayout verifyingTag, TextView footer) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
        this.imgCnt = imgCnt;
        this.divider = divider;
        this.icon = icon;
        this.action = action;
        this.badge = badge;
        this.info = info;
        this.verifyResultMessage = verifyResultMessage;
        this.verifyingTag = verifyingTag;
        this.footer = footer;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
