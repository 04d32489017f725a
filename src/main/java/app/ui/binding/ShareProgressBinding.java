/*
 * Keeps references to a ConstraintLayout root and its children, including three ShareItemView
 * instances, a SurfaceView, a ProgressBar and a RectangleProgressLayout, as passed in by the
 * caller. Nothing here inflates or looks up views, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.quick.widget.RectangleProgressLayout;
import com.iqiyi.fry.template.view.ShareItemView;

public final class ShareProgressBinding implements androidx.viewbinding.ViewBinding {
    public final TextView caption;
    public final ImageView closeIcon;
    public final RelativeLayout controls;
    public final TextView duration;
    public final ImageView icon;
    public final TextView subtitle;
    public final ProgressBar progress;
    public final RectangleProgressLayout progressLayout;
    public final ImageView playIcon;
    public final TextView timeLabel;
    public final TextView title;
    public final ShareItemView shareLeft;
    public final ShareItemView shareRight;
    public final ShareItemView shareBottom;
    public final SurfaceView surface;

    public final ConstraintLayout root;

    /**
     * The eighteen parameters include six TextView, three ImageView and three ShareItemView, so
     * swapping title with subtitle, icon with closeIcon, or shareLeft with shareRight still
     * compiles. Callers must follow this exact order, which differs from the field order, and no
     * argument is checked for null.
     */
    public ShareProgressBinding(ConstraintLayout root, TextView title, ConstraintLayout contentLayout, TextView subtitle, TextView caption, ShareItemView shareLeft, SurfaceView surface, ProgressBar progress, ImageView icon, RectangleProgressLayout progressLayout, ImageView playIcon, TextView duration, TextView timeLabel, RelativeLayout controls, TextView textView, ImageView closeIcon, ShareItemView shareRight, ShareItemView shareBottom) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.shareLeft = shareLeft;
        this.surface = surface;
        this.progress = progress;
        this.icon = icon;
        this.progressLayout = progressLayout;
        this.playIcon = playIcon;
        this.duration = duration;
        this.timeLabel = timeLabel;
        this.controls = controls;
        this.closeIcon = closeIcon;
        this.shareRight = shareRight;
        this.shareBottom = shareBottom;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
