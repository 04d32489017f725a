// Generated-code shape: the view binding of res/layout/activity_info_edit.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.user.information.widget.EditInfoView;
import com.iqiyi.jiandan.R;

public final class ActivityInfoEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final TextView headText;

  @NonNull
  public final EditInfoView nikeName;

  @NonNull
  public final EditInfoView id;

  @NonNull
  public final EditInfoView sex;

  @NonNull
  public final EditInfoView birthDay;

  @NonNull
  public final EditInfoView location;

  @NonNull
  public final EditInfoView intro;

  @NonNull
  public final Toolbar mTitleBar;

  @NonNull
  public final TextView txtSave;

  @NonNull
  public final View parentId;

  @NonNull
  public final TextView textNum;

  @NonNull
  public final FrameLayout loadingLayout;

  private ActivityInfoEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView headImg, @NonNull TextView headText, @NonNull EditInfoView nikeName, @NonNull EditInfoView id, @NonNull EditInfoView sex, @NonNull EditInfoView birthDay, @NonNull EditInfoView location, @NonNull EditInfoView intro, @NonNull Toolbar mTitleBar, @NonNull TextView txtSave, @NonNull View parentId, @NonNull TextView textNum, @NonNull FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.headImg = headImg;
    this.headText = headText;
    this.nikeName = nikeName;
    this.id = id;
    this.sex = sex;
    this.birthDay = birthDay;
    this.location = location;
    this.intro = intro;
    this.mTitleBar = mTitleBar;
    this.txtSave = txtSave;
    this.parentId = parentId;
    this.textNum = textNum;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoEditBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_info_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoEditBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.headImg;
      ImageView headImg = rootView.findViewById(resId);
      if (headImg == null) {
        break missingId;
      }
      resId = R.id.headText;
      TextView headText = rootView.findViewById(resId);
      if (headText == null) {
        break missingId;
      }
      resId = R.id.nikeName;
      EditInfoView nikeName = rootView.findViewById(resId);
      if (nikeName == null) {
        break missingId;
      }
      resId = R.id.id;
      EditInfoView id = rootView.findViewById(resId);
      if (id == null) {
        break missingId;
      }
      resId = R.id.sex;
      EditInfoView sex = rootView.findViewById(resId);
      if (sex == null) {
        break missingId;
      }
      resId = R.id.birthDay;
      EditInfoView birthDay = rootView.findViewById(resId);
      if (birthDay == null) {
        break missingId;
      }
      resId = R.id.location;
      EditInfoView location = rootView.findViewById(resId);
      if (location == null) {
        break missingId;
      }
      resId = R.id.intro;
      EditInfoView intro = rootView.findViewById(resId);
      if (intro == null) {
        break missingId;
      }
      resId = R.id.mTitleBar;
      Toolbar mTitleBar = rootView.findViewById(resId);
      if (mTitleBar == null) {
        break missingId;
      }
      resId = R.id.txtSave;
      TextView txtSave = rootView.findViewById(resId);
      if (txtSave == null) {
        break missingId;
      }
      resId = R.id.parentId;
      View parentId = rootView.findViewById(resId);
      if (parentId == null) {
        break missingId;
      }
      resId = R.id.textNum;
      TextView textNum = rootView.findViewById(resId);
      if (textNum == null) {
        break missingId;
      }
      resId = R.id.loadingLayout;
      FrameLayout loadingLayout = rootView.findViewById(resId);
      if (loadingLayout == null) {
        break missingId;
      }
      return new ActivityInfoEditBinding((LinearLayout) rootView, headImg, headText, nikeName, id, sex, birthDay, location, intro, mTitleBar, txtSave, parentId, textNum, loadingLayout);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
