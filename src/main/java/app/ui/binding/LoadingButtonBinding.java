/*
 * Holds typed references to a RelativeLayout with a content LinearLayout, left and right icons, a
 * JDLoadingButton, a footer LinearLayout, a close icon, a title and a message text. The
 * constructor stores all nine views it receives, and getRoot returns the RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDLoadingButton;

public final class LoadingButtonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final JDLoadingButton actionButton;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * Argument order matters because leftIcon, rightIcon and closeIcon are all ImageView,
   * contentLayout and footerLayout are both LinearLayout, and titleText and messageText are both
   * TextView. A swap compiles but binds the wrong view, and nothing is checked for null.
   */
  public LoadingButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull JDLoadingButton actionButton,
      @NonNull LinearLayout footerLayout, @NonNull ImageView closeIcon,
      @NonNull TextView titleText, @NonNull TextView messageText) {
    this.root = rootView;
    this.contentLayout = contentLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.actionButton = actionButton;
    this.footerLayout = footerLayout;
    this.closeIcon = closeIcon;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
