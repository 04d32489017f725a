package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.main.UserMedalView;
import com.iqiyi.fry.main.widget.FollowButton;
import com.iqiyi.jiandan.R;

/**
 * One row of the new followers list (R.layout.layout_attention_item): avatar, name, medal
 * (R.id.userMedal), description, time, follow button (R.id.btn_follow) and the unread dot
 * (R.id.messageRedHot).
 */
public final class LayoutAttentionItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView txtNickname;

  /** The same view as txtTime: FollowListAdapter shows the follow time under this name. */
  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final UserMedalView medalView;

  @NonNull
  public final TextView txtDes;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final FollowButton followButton;

  @NonNull
  public final View redDot;

  public LayoutAttentionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView img,
      @NonNull TextView txtNickname,
      @NonNull UserMedalView medalView,
      @NonNull TextView txtDes,
      @NonNull TextView txtTime,
      @NonNull FollowButton followButton,
      @NonNull View redDot) {
    this.root = rootView;
    this.img = img;
    this.txtNickname = txtNickname;
    this.nicknameText = txtTime;
    this.medalView = medalView;
    this.txtDes = txtDes;
    this.txtTime = txtTime;
    this.followButton = followButton;
    this.redDot = redDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutAttentionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttentionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_attention_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static LayoutAttentionItemBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "img";
      ImageView img = rootView.findViewById(R.id.img);
      if (img == null) {
        break missing;
      }
      missingId = "txtNickname";
      TextView txtNickname = rootView.findViewById(R.id.txtNickname);
      if (txtNickname == null) {
        break missing;
      }
      missingId = "userMedal";
      UserMedalView medalView = rootView.findViewById(R.id.userMedal);
      if (medalView == null) {
        break missing;
      }
      missingId = "txtDes";
      TextView txtDes = rootView.findViewById(R.id.txtDes);
      if (txtDes == null) {
        break missing;
      }
      missingId = "txtTime";
      TextView txtTime = rootView.findViewById(R.id.txtTime);
      if (txtTime == null) {
        break missing;
      }
      missingId = "btn_follow";
      FollowButton followButton = rootView.findViewById(R.id.btn_follow);
      if (followButton == null) {
        break missing;
      }
      missingId = "messageRedHot";
      View redDot = rootView.findViewById(R.id.messageRedHot);
      if (redDot == null) {
        break missing;
      }
      return new LayoutAttentionItemBinding((RelativeLayout) rootView, img, txtNickname, medalView, txtDes, txtTime, followButton, redDot);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

