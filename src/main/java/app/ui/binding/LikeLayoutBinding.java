/*
 * Holds the views of one feed card, passed to the constructor in field order, with getRoot
 * returning the root typed as LikeLayout. There is no inflate or bind here, so the caller must
 * look up and pass all sixteen views, and the constructor stores them without checking.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.widget.LikeLayout;
import com.iqiyi.fry.ui.widget.JDLikeButton;

/**
 * One hot topic feed card (HotFeedViewHolder looks the views up): cover, title, player anchor and
 * warning, and the comment, like and share counters. The root is itself a LikeLayout, the same
 * type as likeLayout; root is the one getRoot returns.
 */
public final class LikeLayoutBinding implements ViewBinding {
  @NonNull
  public final LikeLayout root;

  /**
   * Comment, like and share each have a LinearLayout container, a TextView count and an icon; only
   * the like icon is a JDLikeButton rather than an ImageView.
   */
  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView feedTitle;

  @NonNull
  public final LinearLayout likeContainer;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final JDLikeButton likeIcon;

  @NonNull
  public final LikeLayout likeLayout;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final TextView playWarning;

  @NonNull
  public final FrameLayout playerAnchor;

  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final ImageView shareIcon;

  /**
   * The parameter named rootView is stored in the field root; the other fifteen are stored in
   * order under their own names.
   */
  public LikeLayoutBinding(@NonNull LikeLayout rootView,
      @NonNull LinearLayout commentContainer,
      @NonNull TextView commentCount,
      @NonNull ImageView commentIcon,
      @NonNull ImageView coverIv,
      @NonNull TextView feedTitle,
      @NonNull LinearLayout likeContainer,
      @NonNull TextView likeCount,
      @NonNull JDLikeButton likeIcon,
      @NonNull LikeLayout likeLayout,
      @NonNull ImageView playBtn,
      @NonNull TextView playWarning,
      @NonNull FrameLayout playerAnchor,
      @NonNull LinearLayout shareContainer,
      @NonNull TextView shareCount,
      @NonNull ImageView shareIcon) {
    this.root = rootView;
    this.commentContainer = commentContainer;
    this.commentCount = commentCount;
    this.commentIcon = commentIcon;
    this.coverIv = coverIv;
    this.feedTitle = feedTitle;
    this.likeContainer = likeContainer;
    this.likeCount = likeCount;
    this.likeIcon = likeIcon;
    this.likeLayout = likeLayout;
    this.playBtn = playBtn;
    this.playWarning = playWarning;
    this.playerAnchor = playerAnchor;
    this.shareContainer = shareContainer;
    this.shareCount = shareCount;
    this.shareIcon = shareIcon;
  }

  /**
   * Covariant return, so callers get a LikeLayout without casting.
   */
  @Override
  @NonNull
  public LikeLayout getRoot() {
    return root;
  }
}
