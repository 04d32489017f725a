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
 * The root is itself a LikeLayout, the same type as the likeLayout constructor argument. rootView
 * is the one getRoot returns.
 */
public final class LikeLayoutBinding implements ViewBinding {
  @NonNull
  public final LikeLayout rootView;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final JDLikeButton likeButton;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final TextView thirdCountText;

  /**
   * Many parameters share a type: five TextView, four ImageView, three LinearLayout and two
   * LikeLayout. Only position tells them apart, so a misordered call compiles and puts views in
   * the wrong fields. rootView and likeLayout in particular must not be swapped.
   */
  public LikeLayoutBinding(@NonNull LikeLayout rootView, @NonNull LinearLayout firstContainer,
      @NonNull TextView firstText, @NonNull ImageView firstArrow, @NonNull ImageView firstIcon,
      @NonNull TextView secondText, @NonNull LinearLayout secondContainer,
      @NonNull TextView thirdText, @NonNull JDLikeButton likeButton,
      @NonNull LikeLayout likeLayout, @NonNull ImageView likeIcon,
      @NonNull TextView likeCountText, @NonNull FrameLayout likeFrame,
      @NonNull LinearLayout thirdContainer, @NonNull TextView thirdCountText,
      @NonNull ImageView thirdIcon) {
    this.rootView = rootView;
    this.firstContainer = firstContainer;
    this.firstText = firstText;
    this.firstIcon = firstIcon;
    this.secondText = secondText;
    this.secondContainer = secondContainer;
    this.thirdText = thirdText;
    this.likeButton = likeButton;
    this.likeIcon = likeIcon;
    this.likeCountText = likeCountText;
    this.thirdContainer = thirdContainer;
    this.thirdCountText = thirdCountText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
