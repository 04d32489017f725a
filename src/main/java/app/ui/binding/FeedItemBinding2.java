/*
 * Gathers the views of one feed item into public final fields, so code that draws the item can
 * reach each one directly instead of searching the tree. It has no bind or inflate method: whoever
 * creates it looks the views up first and passes them in. The constructor stores each argument
 * unchanged, with no null check, and getRoot hands back that same root.
 */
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
 * The views of layout_feed_item_content (a feed item: author row, cover with player, like, follow,
 * share and comment controls, topic list), named by their ids. The root is typed as a plain View.
 */
public final class FeedItemBinding2 implements androidx.viewbinding.ViewBinding {
    public final View rootView;
    public final ImageView commentIv;
    public final TextView commentNumTv;
    public final ImageView coverIv;
    public final FrameLayout coverParent;
    /**
     * Its type is JDLikeButton, not ImageView as the Iv suffix of its name suggests.
     */
    public final JDLikeButton favoriteIv;
    public final TextView favoriteNumTv;
    /**
     * Typed as JDMarqueeTextView rather than a plain TextView, so the subclass's own methods are
     * reachable without a cast.
     */
    public final JDMarqueeTextView feedMusicInfoTv;
    public final TextView feedTitleTv;
    public final JDFollowButton followBtn;
    /**
     * A ConstraintLayout Guideline only positions other views and draws nothing, yet it is held
     * like the rest.
     */
    public final Guideline guideline;
    public final TextView inputTv;
    /**
     * A ConstraintLayout below the root; getRoot returns rootView, not this layout.
     */
    public final ConstraintLayout itemLayout;
    public final ImageView moreIv;
    public final TextView moreTv;
    public final ImageView musicDiskIv;
    public final ImageView musicInfoIv;
    /**
     * paddingView and shadowView are plain Views, so only the View API is available on them
     * without a cast.
     */
    public final View paddingView;
    public final ImageView playBtn;
    /**
     * The fields from playWarning through playerTimePanel belong to the player: a warning text,
     * anchor and control frames, a background image, duration and progress texts, a loading
     * ProgressBar, a DraggingSeekBar and a LinearLayout for the time texts.
     */
    public final TextView playWarning;
    public final FrameLayout playerAnchor;
    public final ImageView playerBackground;
    public final FrameLayout playerCtrlContainer;
    public final TextView playerDurationText;
    public final ProgressBar playerLoading;
    public final TextView playerProgressText;
    public final DraggingSeekBar playerSeekBar;
    public final LinearLayout playerTimePanel;
    public final View shadowView;
    public final RecyclerView tagRv;
    public final TextView userIp;
    public final ImageView userIv;
    public final UserMedalView userMedal;
    public final TextView userNickNameTv;

    /**
     * Thirty-four positional arguments in the order of the ids (FeedItemView.bindViews); many share
     * a type, so a value passed one slot off still compiles.
     */
    public FeedItemBinding2(View rootView, ImageView commentIv, TextView commentNumTv, ImageView coverIv, FrameLayout coverParent, JDLikeButton favoriteIv, TextView favoriteNumTv, JDMarqueeTextView feedMusicInfoTv, TextView feedTitleTv, JDFollowButton followBtn, Guideline guideline, TextView inputTv, ConstraintLayout itemLayout, ImageView moreIv, TextView moreTv, ImageView musicDiskIv, ImageView musicInfoIv, View paddingView, ImageView playBtn, TextView playWarning, FrameLayout playerAnchor, ImageView playerBackground, FrameLayout playerCtrlContainer, TextView playerDurationText, ProgressBar playerLoading, TextView playerProgressText, DraggingSeekBar playerSeekBar, LinearLayout playerTimePanel, View shadowView, RecyclerView tagRv, TextView userIp, ImageView userIv, UserMedalView userMedal, TextView userNickNameTv) {
        // Each argument is stored as given. A null passed for any view is kept and fails only when
        // that field is first used, not here.
        this.rootView = rootView;
        this.commentIv = commentIv;
        this.commentNumTv = commentNumTv;
        this.coverIv = coverIv;
        this.coverParent = coverParent;
        this.favoriteIv = favoriteIv;
        this.favoriteNumTv = favoriteNumTv;
        this.feedMusicInfoTv = feedMusicInfoTv;
        this.feedTitleTv = feedTitleTv;
        this.followBtn = followBtn;
        this.guideline = guideline;
        this.inputTv = inputTv;
        this.itemLayout = itemLayout;
        this.moreIv = moreIv;
        this.moreTv = moreTv;
        this.musicDiskIv = musicDiskIv;
        this.musicInfoIv = musicInfoIv;
        this.paddingView = paddingView;
        this.playBtn = playBtn;
        this.playWarning = playWarning;
        this.playerAnchor = playerAnchor;
        this.playerBackground = playerBackground;
        this.playerCtrlContainer = playerCtrlContainer;
        this.playerDurationText = playerDurationText;
        this.playerLoading = playerLoading;
        this.playerProgressText = playerProgressText;
        this.playerSeekBar = playerSeekBar;
        this.playerTimePanel = playerTimePanel;
        this.shadowView = shadowView;
        this.tagRv = tagRv;
        this.userIp = userIp;
        this.userIv = userIv;
        this.userMedal = userMedal;
        this.userNickNameTv = userNickNameTv;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
