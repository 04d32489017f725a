/*
 * Binds a comment row inflated from the item_comment layout: an avatar, a content image, a red dot
 * marker, description, nickname and time texts, and a medal view under a RelativeLayout root.
 * inflate creates the row, adds it to the parent when asked, and looks up each child by resource
 * ID in a fixed order. It either builds the binding from the found views or throws naming the
 * first missing ID. The fields are final, so a binding stays tied to the row it was made for.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.fry.main.UserMedalView;
import com.iqiyi.jiandan.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CommentItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final View redDot;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final UserMedalView medalView;

  public CommentItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headImage,
      @NonNull ImageView contentImage, @NonNull View redDot, @NonNull TextView descText,
      @NonNull TextView nicknameText, @NonNull TextView timeText,
      @NonNull UserMedalView medalView) {
    this.rootView = rootView;
    this.headImage = headImage;
    this.contentImage = contentImage;
    this.redDot = redDot;
    this.descText = descText;
    this.nicknameText = nicknameText;
    this.timeText = timeText;
    this.medalView = medalView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false, so the parent only supplies layout params and
   * the inflater returns the row's own root rather than the parent. The row is then added by hand
   * when asked. If attachToParent is true, parent must not be null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The first required view that is missing is reported by its ID name.
    String missingId;
    // The labelled block lets each failed lookup jump straight to the throw below, and only a
    // complete set of views reaches the return. For example, if txt_des is absent, the message
    // ends with txtDes and the nickname, time and medal lookups are skipped.
    missingId: {
      ImageView headImage = root.findViewById(R.id.image_head);
      if (headImage == null) {
        missingId = "imageHead";
        break missingId;
      }
      ImageView contentImage = root.findViewById(R.id.imge_content);
      if (contentImage == null) {
        missingId = "imgeContent";
        break missingId;
      }
      View redDot = root.findViewById(R.id.messageRedHot);
      if (redDot == null) {
        missingId = "messageRedHot";
        break missingId;
      }
      TextView descText = root.findViewById(R.id.txt_des);
      if (descText == null) {
        missingId = "txtDes";
        break missingId;
      }
      TextView nicknameText = root.findViewById(R.id.txt_nickname);
      if (nicknameText == null) {
        missingId = "txtNickname";
        break missingId;
      }
      TextView timeText = root.findViewById(R.id.txt_time);
      if (timeText == null) {
        missingId = "txtTime";
        break missingId;
      }
      UserMedalView medalView = root.findViewById(R.id.userMedal);
      if (medalView == null) {
        missingId = "userMedal";
        break missingId;
      }
      // The inflated root is cast, so a layout whose top view is not a RelativeLayout fails here
      // with a ClassCastException.
      return new CommentItemBinding((RelativeLayout) root, headImage, contentImage, redDot,
          descText, nicknameText, timeText, medalView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
