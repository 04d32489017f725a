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
 * The root is itself a LikeLayout, the same type as the likeLayout constructor argument. root
 * is the one getRoot returns.
 */
public final class LikeLayoutBinding implements ViewBinding {
  @NonNull
  public final LikeLayout root;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final TextView commentCount;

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
  public final ImageView playBtn;

  @NonNull
  public final TextView playWarning;

  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final TextView shareCount;

  /**
   * Many parameters share a type: five TextView, four ImageView, three LinearLayout and two
   * LikeLayout. Only position tells them apart, so a misordered call compiles and puts views in
   * the wrong fields. root and likeLayout in particular must not be swapped.
   */
  public LikeLayoutBinding(@NonNull LikeLayout root, @NonNull LinearLayout commentContainer,
      @NonNull TextView commentCount, @NonNull ImageView commentIcon, @NonNull ImageView coverIv,
      @NonNull TextView feedTitle, @NonNull LinearLayout likeContainer,
      @NonNull TextView likeCount, @NonNull JDLikeButton likeIcon,
      @NonNull LikeLayout likeLayout, @NonNull ImageView playBtn,
      @NonNull TextView playWarning, @NonNull FrameLayout playerAnchor,
      @NonNull LinearLayout shareContainer, @NonNull TextView shareCount,
      @NonNull ImageView shareIcon) {
    this.root = root;
    this.commentContainer = commentContainer;
    this.commentCount = commentCount;
    this.coverIv = coverIv;
    this.feedTitle = feedTitle;
    this.likeContainer = likeContainer;
    this.likeCount = likeCount;
    this.likeIcon = likeIcon;
    this.playBtn = playBtn;
    this.playWarning = playWarning;
    this.shareContainer = shareContainer;
    this.shareCount = shareCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
