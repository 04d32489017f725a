// Generated-code shape: the view binding of res/layout/intellect_template_combine_layout.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class IntellectTemplateCombineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar publishCoverProgress;

  @NonNull
  public final TextView publishProgressMask;

  @NonNull
  public final Button publishPreviewBtn;

  @NonNull
  public final View combineEnd;

  @NonNull
  public final View weixinFriend;

  @NonNull
  public final View weixinFriendCircle;

  @NonNull
  public final FrameLayout shareArea;

  @NonNull
  public final View playerSurface;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final ImageView publishCover;

  @NonNull
  public final TextView describe;

  @NonNull
  public final TextView describeTime;

  @NonNull
  public final Button templateBackBtn;

  @NonNull
  public final View jdPublish;

  private IntellectTemplateCombineLayoutBinding(@NonNull LinearLayout rootView, @NonNull SeekBar publishCoverProgress, @NonNull TextView publishProgressMask, @NonNull Button publishPreviewBtn, @NonNull View combineEnd, @NonNull View weixinFriend, @NonNull View weixinFriendCircle, @NonNull FrameLayout shareArea, @NonNull View playerSurface, @NonNull SeekBar progressBar, @NonNull ImageView publishCover, @NonNull TextView describe, @NonNull TextView describeTime, @NonNull Button templateBackBtn, @NonNull View jdPublish) {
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntellectTemplateCombineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntellectTemplateCombineLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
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
      SeekBar publishCoverProgress = rootView.findViewById(resId);
      if (publishCoverProgress == null) {
        break missingId;
      }
      resId = R.id.publishProgressMask;
      TextView publishProgressMask = rootView.findViewById(resId);
      if (publishProgressMask == null) {
        break missingId;
      }
      resId = R.id.publishPreviewBtn;
      Button publishPreviewBtn = rootView.findViewById(resId);
      if (publishPreviewBtn == null) {
        break missingId;
      }
      resId = R.id.combineEnd;
      View combineEnd = rootView.findViewById(resId);
      if (combineEnd == null) {
        break missingId;
      }
      resId = R.id.weixinFriend;
      View weixinFriend = rootView.findViewById(resId);
      if (weixinFriend == null) {
        break missingId;
      }
      resId = R.id.weixinFriendCircle;
      View weixinFriendCircle = rootView.findViewById(resId);
      if (weixinFriendCircle == null) {
        break missingId;
      }
      resId = R.id.shareArea;
      FrameLayout shareArea = rootView.findViewById(resId);
      if (shareArea == null) {
        break missingId;
      }
      resId = R.id.playerSurface;
      View playerSurface = rootView.findViewById(resId);
      if (playerSurface == null) {
        break missingId;
      }
      resId = R.id.progressBar;
      SeekBar progressBar = rootView.findViewById(resId);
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
      View jdPublish = rootView.findViewById(resId);
      if (jdPublish == null) {
        break missingId;
      }
      return new IntellectTemplateCombineLayoutBinding((LinearLayout) rootView, publishCoverProgress, publishProgressMask, publishPreviewBtn, combineEnd, weixinFriend, weixinFriendCircle, shareArea, playerSurface, progressBar, publishCover, describe, describeTime, templateBackBtn, jdPublish);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
