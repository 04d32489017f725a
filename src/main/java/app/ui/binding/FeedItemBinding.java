/*
 * Keeps the views of one row: a TextViewWithTimeLine, a JDLikeButton, a UserMedalView, an image,
 * three plain text views and a nested ConstraintLayout under the root. The constructor only
 * assigns what it is given, so whoever builds it decides which view lands in which field. getRoot
 * returns the outer layout, not the nested one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.UserMedalView;
import com.iqiyi.fry.ui.widget.JDLikeButton;
import com.iqiyi.fry.ui.widget.TextViewWithTimeLine;

public final class FeedItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextViewWithTimeLine textWithTimeLine;

  public final JDLikeButton likeButton;

  public final TextView textView;

  public final ConstraintLayout constraintLayout;

  public final TextView textView2;

  public final ImageView imageView;

  public final UserMedalView medalView;

  public final TextView textView3;

  /**
   * The three TextView parameters are told apart only by position (fourth, sixth and ninth), so
   * swapping them at a call site still compiles but mixes up the fields.
   */
  public FeedItemBinding(ConstraintLayout rootView, TextViewWithTimeLine textWithTimeLine,
      JDLikeButton likeButton, TextView textView, ConstraintLayout constraintLayout,
      TextView textView2, ImageView imageView, UserMedalView medalView, TextView textView3) {
    this.rootView = rootView;
    this.textWithTimeLine = textWithTimeLine;
    this.likeButton = likeButton;
    this.textView = textView;
    this.constraintLayout = constraintLayout;
    this.textView2 = textView2;
    this.imageView = imageView;
    this.medalView = medalView;
    this.textView3 = textView3;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
