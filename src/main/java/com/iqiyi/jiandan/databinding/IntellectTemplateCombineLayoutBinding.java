// Generated-code shape: the view binding of res/layout/intellect_template_combine_layout.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.quick.widget.RectangleProgressLayout;
import com.iqiyi.jiandan.R;

public final class IntellectTemplateCombineLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RectangleProgressLayout publishCoverProgress;

  @NonNull
  public final TextView publishProgressMask;

  @NonNull
  public final ImageView publishPreviewBtn;

  @NonNull
  public final TextView combineEnd;

  @NonNull
  public final TextView weixinFriend;

  @NonNull
  public final TextView weixinFriendCircle;

  @NonNull
  public final LinearLayout shareArea;

  @NonNull
  public final SurfaceView playerSurface;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView publishCover;

  @NonNull
  public final TextView describe;

  @NonNull
  public final TextView describeTime;

  @NonNull
  public final Button templateBackBtn;

  @NonNull
  public final TextView jdPublish;

  @NonNull
  public final TextView retry;

  @NonNull
  public final TextView errorText;

  private IntellectTemplateCombineLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RectangleProgressLayout publishCoverProgress, @NonNull TextView publishProgressMask, @NonNull ImageView publishPreviewBtn, @NonNull TextView combineEnd, @NonNull TextView weixinFriend, @NonNull TextView weixinFriendCircle, @NonNull LinearLayout shareArea, @NonNull SurfaceView playerSurface, @NonNull ProgressBar progressBar, @NonNull ImageView publishCover, @NonNull TextView describe, @NonNull TextView describeTime, @NonNull Button templateBackBtn, @NonNull TextView jdPublish, @NonNull TextView retry, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.publishCoverProgress = publishCoverProgress;
    this.publishProgressMask = publishProgressMask;
    this.publishPreviewBtn = publishPreviewBtn;
    this.combineEnd = combineEnd;
    this.weixinFriend = weixinFriend;
    this.weixinFriendCircle = weixinFriendCircle;
    this.shareArea = shareArea;
    this.playerSurface = playerSurface;
    this.progressBar = progressBar;
    this.publishCover = publishCover;
    this.describe = describe;
    this.describeTime = describeTime;
    this.templateBackBtn = templateBackBtn;
    this.jdPublish = jdPublish;
    this.retry = retry;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntellectTemplateCombineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntellectTemplateCombineLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intellect_template_combine_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntellectTemplateCombineLayoutBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.publishCoverProgress;
      RectangleProgressLayout publishCoverProgress = rootView.findViewById(resId);
      if (publishCoverProgress == null) {
        break missingId;
      }
      resId = R.id.publishProgressMask;
      TextView publishProgressMask = rootView.findViewById(resId);
      if (publishProgressMask == null) {
        break missingId;
      }
      resId = R.id.publishPreviewBtn;
      ImageView publishPreviewBtn = rootView.findViewById(resId);
      if (publishPreviewBtn == null) {
        break missingId;
      }
      resId = R.id.combineEnd;
      TextView combineEnd = rootView.findViewById(resId);
      if (combineEnd == null) {
        break missingId;
      }
      resId = R.id.weixinFriend;
      TextView weixinFriend = rootView.findViewById(resId);
      if (weixinFriend == null) {
        break missingId;
      }
      resId = R.id.weixinFriendCircle;
      TextView weixinFriendCircle = rootView.findViewById(resId);
      if (weixinFriendCircle == null) {
        break missingId;
      }
      resId = R.id.shareArea;
      LinearLayout shareArea = rootView.findViewById(resId);
      if (shareArea == null) {
        break missingId;
      }
      resId = R.id.playerSurface;
      SurfaceView playerSurface = rootView.findViewById(resId);
      if (playerSurface == null) {
        break missingId;
      }
      resId = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(resId);
      if (progressBar == null) {
        break missingId;
      }
      resId = R.id.publishCover;
      ImageView publishCover = rootView.findViewById(resId);
      if (publishCover == null) {
        break missingId;
      }
      resId = R.id.describe;
      TextView describe = rootView.findViewById(resId);
      if (describe == null) {
        break missingId;
      }
      resId = R.id.describeTime;
      TextView describeTime = rootView.findViewById(resId);
      if (describeTime == null) {
        break missingId;
      }
      resId = R.id.templateBackBtn;
      Button templateBackBtn = rootView.findViewById(resId);
      if (templateBackBtn == null) {
        break missingId;
      }
      resId = R.id.jdPublish;
      TextView jdPublish = rootView.findViewById(resId);
      if (jdPublish == null) {
        break missingId;
      }
      resId = R.id.retry;
      TextView retry = rootView.findViewById(resId);
      if (retry == null) {
        break missingId;
      }
      resId = R.id.errorText;
      TextView errorText = rootView.findViewById(resId);
      if (errorText == null) {
        break missingId;
      }
      return new IntellectTemplateCombineLayoutBinding((ConstraintLayout) rootView, publishCoverProgress, publishProgressMask, publishPreviewBtn, combineEnd, weixinFriend, weixinFriendCircle, shareArea, playerSurface, progressBar, publishCover, describe, describeTime, templateBackBtn, jdPublish, retry, errorText);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
