package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.main.UserMedalView;
import com.iqiyi.fry.main.widget.JDMarqueeTextView;
import com.iqiyi.fry.ui.widget.JDFollowButton;
import com.iqiyi.fry.ui.widget.JDLikeButton;
import com.iqiyi.fry.widget.DraggingSeekBar;

/**
 * View holder for a feed item with an author row, a cover with play and duration, and like,
 * follow, share and comment controls. It also holds a list and a medal view. The root is typed as
 * a plain View.
 */
public final class FeedItemBinding2 implements androidx.viewbinding.ViewBinding {
    public final TextView titleText;
    public final ConstraintLayout infoLayout;
    public final TextView countText;
    public final ImageView badgeImage;
    public final ImageView closeImage;
    public final ImageView shareImage;
    public final TextView emptyText;
    public final ImageView moreImage;
    public final TextView subtitleText;
    public final View dividerView;
    public final ImageView avatarImage;
    public final TextView timeText;
    public final ImageView coverImage;
    public final TextView durationText;
    public final FrameLayout coverFrame;
    public final FrameLayout overlayFrame;
    public final TextView nameText;
    public final UserMedalView medalView;
    public final JDFollowButton followButton;
    public final JDLikeButton likeButton;
    public final RecyclerView listView;
    public final ImageView commentImage;
    public final Guideline guideline;
    public final TextView levelText;
    public final JDMarqueeTextView marqueeText;
    public final ImageView playImage;
    public final View touchView;
    public final View rootView;

    /**
     * This constructor takes thirty-four positional arguments, most of them ImageView, TextView or
     * FrameLayout. A value passed one slot off usually still compiles; moreImage and commentImage,
     * for example, are adjacent ImageViews. Check each position against the assignment below it
     * rather than relying on the types of neighbouring arguments.
     */
    public FeedItemBinding2(View rootView, ImageView avatarImage, TextView nameText, ImageView badgeImage, FrameLayout coverFrame, JDLikeButton likeButton, TextView titleText, JDMarqueeTextView marqueeText, TextView subtitleText, JDFollowButton followButton, Guideline guideline, TextView countText, ConstraintLayout infoLayout, ImageView shareImage, TextView timeText, ImageView moreImage, ImageView commentImage, View dividerView, ImageView coverImage, TextView durationText, FrameLayout overlayFrame, ImageView playImage, FrameLayout cameraBottomFrame, TextView cameraBottomRate, ProgressBar cameraTopProgress, TextView grantText, DraggingSeekBar progressBar, LinearLayout entityCard, View touchView, RecyclerView listView, TextView emptyText, ImageView closeImage, UserMedalView medalView, TextView levelText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.badgeImage = badgeImage;
        this.coverFrame = coverFrame;
        this.likeButton = likeButton;
        this.titleText = titleText;
        this.marqueeText = marqueeText;
        this.subtitleText = subtitleText;
        this.followButton = followButton;
        this.guideline = guideline;
        this.countText = countText;
        this.infoLayout = infoLayout;
        this.shareImage = shareImage;
        this.timeText = timeText;
        this.moreImage = moreImage;
        this.commentImage = commentImage;
        this.dividerView = dividerView;
        this.coverImage = coverImage;
        this.durationText = durationText;
        this.overlayFrame = overlayFrame;
        this.playImage = playImage;
        this.touchView = touchView;
        this.listView = listView;
        this.emptyText = emptyText;
        this.closeImage = closeImage;
        this.medalView = medalView;
        this.levelText = levelText;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
