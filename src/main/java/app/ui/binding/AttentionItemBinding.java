/*
 * Binds the views of one attention list item, R.layout.layout_attention_item, into final fields so
 * callers can reach them without repeated lookups. The static inflate creates the row and adds it
 * to the parent only when asked. It then looks up each required child by id in a fixed order. The
 * first child it cannot find stops the search and is named in a NullPointerException. getRoot
 * returns the inflated view, which inflate has cast to RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.fry.main.UserMedalView;
import com.iqiyi.fry.main.widget.FollowButton;
import com.iqiyi.jiandan.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AttentionItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final FollowButton followButton;

  @NonNull
  public final UserMedalView medalView;

  @NonNull
  public final TextView nicknameText;

  /**
   * Typed as a plain View, so whatever view type the layout uses under messageRedHot fits here.
   */
  @NonNull
  public final View redDot;

  /**
   * Positional callers must follow this argument order, not the field order: followButton comes
   * before avatarImage, and a description TextView sits between redDot and nicknameText.
   */
  public AttentionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FollowButton followButton, @NonNull ImageView avatarImage,
      @NonNull View redDot, @NonNull TextView descText, @NonNull TextView nicknameText,
      @NonNull TextView timeText, @NonNull UserMedalView medalView) {
    this.rootView = rootView;
    this.followButton = followButton;
    this.avatarImage = avatarImage;
    this.redDot = redDot;
    this.nicknameText = nicknameText;
    this.timeText = timeText;
    this.medalView = medalView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AttentionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent still supplies the root's layout params but does not receive
    // the view; the next step adds it only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_attention_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    // id is set to a view's name just before that view is looked up, so a break out of the block
    // leaves it naming the view that was not found; for example, a missing txtTime gives "Missing
    // required view with ID: txtTime".
    String id;
    missingId: {
      id = "btnFollow";
      FollowButton followButton = root.findViewById(R.id.btn_follow);
      if (followButton == null) {
        break missingId;
      }

      id = "img";
      ImageView avatarImage = root.findViewById(R.id.img);
      if (avatarImage == null) {
        break missingId;
      }

      id = "messageRedHot";
      View redDot = root.findViewById(R.id.messageRedHot);
      if (redDot == null) {
        break missingId;
      }

      id = "txtDes";
      TextView descText = root.findViewById(R.id.txtDes);
      if (descText == null) {
        break missingId;
      }

      id = "txtNickname";
      TextView nicknameText = root.findViewById(R.id.txtNickname);
      if (nicknameText == null) {
        break missingId;
      }

      id = "txtTime";
      TextView txtTime = root.findViewById(R.id.txtTime);
      if (txtTime == null) {
        break missingId;
      }

      id = "userMedal";
      UserMedalView medalView = root.findViewById(R.id.userMedal);
      if (medalView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast holds only if the layout's root
      // element is a RelativeLayout, otherwise it throws ClassCastException.
      return new AttentionItemBinding((RelativeLayout) root, followButton, avatarImage,
          redDot, descText, nicknameText, txtTime, medalView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
