package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.muses.ui.MusesTextView;

public final class MusesItemBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView action;
    public final RelativeLayout bottomBar;
    public final RelativeLayout container;
    public final ImageView cover;
    public final ImageView coverIcon;
    public final ImageView arrow;
    public final MusesTextView subtitleText;
    public final ImageView badge;
    public final MusesTextView titleText;

    public final RelativeLayout root;

    /**
     * outerLayout and innerLayout are accepted but not stored, so only root and the nine child
     * views stay reachable. No argument is checked for null; the fields and b return exactly what
     * was passed.
     */
    public MusesItemBinding(RelativeLayout root, RelativeLayout outerLayout, RelativeLayout innerLayout, RelativeLayout container, ImageView cover, ImageView coverIcon, ImageView badge, MusesTextView titleText, ImageView action, RelativeLayout bottomBar, MusesTextView subtitleText, ImageView arrow) {
        this.root = root;
        this.container = container;
        this.cover = cover;
        this.coverIcon = coverIcon;
        this.badge = badge;
        this.titleText = titleText;
        this.action = action;
        this.bottomBar = bottomBar;
        this.subtitleText = subtitleText;
        this.arrow = arrow;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
