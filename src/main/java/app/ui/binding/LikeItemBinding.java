package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.main.UserMedalView;
import com.iqiyi.jiandan.R;

/**
 * One row of the likes message list (R.layout.like_item): the first liker's head, name and
 * medal, up to three more heads, the text, the time, the liked content's image and the unread dot.
 */
public final class LikeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imageHead;

  @NonNull
  public final ImageView imageHead1;

  @NonNull
  public final ImageView imageHead2;

  @NonNull
  public final ImageView imageHead3;

  @NonNull
  public final ImageView imgeContent;

  @NonNull
  public final View messageRedHot;

  @NonNull
  public final TextView txtDes;

  @NonNull
  public final TextView txtNickname;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final LinearLayout userHeads;

  @NonNull
  public final UserMedalView userMedal;

  public LikeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageHead,
      @NonNull ImageView imageHead1,
      @NonNull ImageView imageHead2,
      @NonNull ImageView imageHead3,
      @NonNull ImageView imgeContent,
      @NonNull View messageRedHot,
      @NonNull TextView txtDes,
      @NonNull TextView txtNickname,
      @NonNull TextView txtTime,
      @NonNull LinearLayout userHeads,
      @NonNull UserMedalView userMedal) {
    this.root = rootView;
    this.imageHead = imageHead;
    this.imageHead1 = imageHead1;
    this.imageHead2 = imageHead2;
    this.imageHead3 = imageHead3;
    this.imgeContent = imgeContent;
    this.messageRedHot = messageRedHot;
    this.txtDes = txtDes;
    this.txtNickname = txtNickname;
    this.txtTime = txtTime;
    this.userHeads = userHeads;
    this.userMedal = userMedal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LikeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.like_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static LikeItemBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "imageHead";
      ImageView imageHead = rootView.findViewById(R.id.imageHead);
      if (imageHead == null) {
        break missing;
      }
      missingId = "imageHead1";
      ImageView imageHead1 = rootView.findViewById(R.id.imageHead1);
      if (imageHead1 == null) {
        break missing;
      }
      missingId = "imageHead2";
      ImageView imageHead2 = rootView.findViewById(R.id.imageHead2);
      if (imageHead2 == null) {
        break missing;
      }
      missingId = "imageHead3";
      ImageView imageHead3 = rootView.findViewById(R.id.imageHead3);
      if (imageHead3 == null) {
        break missing;
      }
      missingId = "imgeContent";
      ImageView imgeContent = rootView.findViewById(R.id.imgeContent);
      if (imgeContent == null) {
        break missing;
      }
      missingId = "messageRedHot";
      View messageRedHot = rootView.findViewById(R.id.messageRedHot);
      if (messageRedHot == null) {
        break missing;
      }
      missingId = "txtDes";
      TextView txtDes = rootView.findViewById(R.id.txtDes);
      if (txtDes == null) {
        break missing;
      }
      missingId = "txtNickname";
      TextView txtNickname = rootView.findViewById(R.id.txtNickname);
      if (txtNickname == null) {
        break missing;
      }
      missingId = "txtTime";
      TextView txtTime = rootView.findViewById(R.id.txtTime);
      if (txtTime == null) {
        break missing;
      }
      missingId = "userHeads";
      LinearLayout userHeads = rootView.findViewById(R.id.userHeads);
      if (userHeads == null) {
        break missing;
      }
      missingId = "userMedal";
      UserMedalView userMedal = rootView.findViewById(R.id.userMedal);
      if (userMedal == null) {
        break missing;
      }
      return new LikeItemBinding((ConstraintLayout) rootView, imageHead, imageHead1, imageHead2, imageHead3, imgeContent, messageRedHot, txtDes, txtNickname, txtTime, userHeads, userMedal);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

