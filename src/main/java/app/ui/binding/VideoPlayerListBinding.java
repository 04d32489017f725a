package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.publish.JDCheckedLabel;
import com.iqiyi.fry.ui.JDStatePtrListLayout;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.fry.widget.CommonVideoPlayer;

/**
 * Holds a video player area with cover, play icon and progress view, plus a pull-to-refresh list
 * with an empty text. The root is typed as a plain View, so callers get no layout-specific methods
 * from it.
 */
public final class VideoPlayerListBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView coverImage;
    public final TextView timeText;
    public final Group group;
    public final TextView emptyText;
    public final RecyclerView recyclerView;
    public final JDStatePtrListLayout refreshLayout;
    public final ImageView playIcon;
    public final TextView titleText;
    public final ConstraintLayout controlLayout;
    public final RelativeLayout playerContainer;
    public final JDProgressView progressView;
    public final CommonVideoPlayer videoPlayer;
    public final JDCheckedLabel checkedLabel;
    public final TextView subtitleText;
    public final View rootView;

    /**
     * This constructor takes sixteen positional arguments. titleText, subtitleText and timeText
     * are adjacent TextViews, and coverImage and playIcon are adjacent ImageViews, so a swap among
     * them compiles.
     */
    public VideoPlayerListBinding(View rootView, ImageView coverImage, ImageView playIcon, JDCheckedLabel checkedLabel, TextView titleText, TextView subtitleText, TextView timeText, ConstraintLayout controlLayout, Group group, TextView labelText, JDProgressView progressView, RelativeLayout playerContainer, CommonVideoPlayer videoPlayer, JDStatePtrListLayout refreshLayout, RecyclerView recyclerView, TextView emptyText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.playIcon = playIcon;
        this.checkedLabel = checkedLabel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.controlLayout = controlLayout;
        this.group = group;
        this.progressView = progressView;
        this.playerContainer = playerContainer;
        this.videoPlayer = videoPlayer;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
