/*
 * Holds a row made of a ConstraintLayout root, a divider view, an image, a MessageTextView and
 * three text views. The constructor assigns its divider argument to two fields, so a change made
 * through either field shows in both.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.user.message.widget.MessageTextView;

public final class MessageItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final View divider;

  /** The same view under its id, messageRedHot: the row's unread red dot. */
  public final View messageRedHot;

  public final TextView textView;

  public final ImageView imageView;

  public final MessageTextView messageTextView;

  public final TextView textView2;

  public final TextView textView3;

  /**
   * TextView arguments are matched by position: the fourth becomes textView, the seventh textView2
   * and the eighth textView3.
   */
  public MessageItemBinding(ConstraintLayout rootView, View divider, RelativeLayout relativeLayout,
      TextView textView, ImageView imageView, MessageTextView messageTextView, TextView textView2,
      TextView textView3) {
    this.rootView = rootView;
    this.divider = divider;
    this.messageRedHot = divider;
    this.textView = textView;
    this.imageView = imageView;
    this.messageTextView = messageTextView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
