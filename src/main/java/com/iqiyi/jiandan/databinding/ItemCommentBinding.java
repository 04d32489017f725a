package com.iqiyi.jiandan.databinding;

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
import com.iqiyi.jiandan.R;

/**
 * One row of the comment messages list (R.layout.item_comment): commenter head, name, medal
 * (R.id.userMedal), text, time, the commented content's image and the unread dot
 * (R.id.messageRedHot).
 */
public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView imageHead;

  @NonNull
  public final ImageView imgeContent;

  @NonNull
  public final UserMedalView medalView;

  @NonNull
  public final View redDot;

  @NonNull
  public final TextView txtDes;

  @NonNull
  public final TextView txtNickname;

  @NonNull
  public final TextView txtTime;

  public ItemCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageHead,
      @NonNull ImageView imgeContent,
      @NonNull UserMedalView medalView,
      @NonNull View redDot,
      @NonNull TextView txtDes,
      @NonNull TextView txtNickname,
      @NonNull TextView txtTime) {
    this.root = rootView;
    this.imageHead = imageHead;
    this.imgeContent = imgeContent;
    this.medalView = medalView;
    this.redDot = redDot;
    this.txtDes = txtDes;
    this.txtNickname = txtNickname;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "image_head";
      ImageView imageHead = rootView.findViewById(R.id.image_head);
      if (imageHead == null) {
        break missing;
      }
      missingId = "imge_content";
      ImageView imgeContent = rootView.findViewById(R.id.imge_content);
      if (imgeContent == null) {
        break missing;
      }
      missingId = "userMedal";
      UserMedalView medalView = rootView.findViewById(R.id.userMedal);
      if (medalView == null) {
        break missing;
      }
      missingId = "messageRedHot";
      View redDot = rootView.findViewById(R.id.messageRedHot);
      if (redDot == null) {
        break missing;
      }
      missingId = "txt_des";
      TextView txtDes = rootView.findViewById(R.id.txt_des);
      if (txtDes == null) {
        break missing;
      }
      missingId = "txt_nickname";
      TextView txtNickname = rootView.findViewById(R.id.txt_nickname);
      if (txtNickname == null) {
        break missing;
      }
      missingId = "txt_time";
      TextView txtTime = rootView.findViewById(R.id.txt_time);
      if (txtTime == null) {
        break missing;
      }
      return new ItemCommentBinding((RelativeLayout) rootView, imageHead, imgeContent, medalView, redDot, txtDes, txtNickname, txtTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

