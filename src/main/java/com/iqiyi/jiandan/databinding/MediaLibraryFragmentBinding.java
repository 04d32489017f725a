// Generated-code shape: the view binding of res/layout/media_library_fragment.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class MediaLibraryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button moveBtn;

  @NonNull
  public final Button copyBtn;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final RecyclerView materialList;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView imgNumTv;

  @NonNull
  public final Button addBtn;

  @NonNull
  public final Button cancelManagementBtn;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final TextView videoNumTv;

  @NonNull
  public final FrameLayout cmdPanel;

  private MediaLibraryFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button moveBtn, @NonNull Button copyBtn, @NonNull Button deleteBtn, @NonNull ImageView moreBtn, @NonNull RecyclerView materialList, @NonNull TextView descTv, @NonNull TextView imgNumTv, @NonNull Button addBtn, @NonNull Button cancelManagementBtn, @NonNull FrameLayout emptyLayout, @NonNull TextView videoNumTv, @NonNull FrameLayout cmdPanel) {
    this.rootView = rootView;
    this.moveBtn = moveBtn;
    this.copyBtn = copyBtn;
    this.deleteBtn = deleteBtn;
    this.moreBtn = moreBtn;
    this.materialList = materialList;
    this.descTv = descTv;
    this.imgNumTv = imgNumTv;
    this.addBtn = addBtn;
    this.cancelManagementBtn = cancelManagementBtn;
    this.emptyLayout = emptyLayout;
    this.videoNumTv = videoNumTv;
    this.cmdPanel = cmdPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_library_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaLibraryFragmentBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.moveBtn;
      Button moveBtn = rootView.findViewById(resId);
      if (moveBtn == null) {
        break missingId;
      }
      resId = R.id.copyBtn;
      Button copyBtn = rootView.findViewById(resId);
      if (copyBtn == null) {
        break missingId;
      }
      resId = R.id.deleteBtn;
      Button deleteBtn = rootView.findViewById(resId);
      if (deleteBtn == null) {
        break missingId;
      }
      resId = R.id.moreBtn;
      ImageView moreBtn = rootView.findViewById(resId);
      if (moreBtn == null) {
        break missingId;
      }
      resId = R.id.materialList;
      RecyclerView materialList = rootView.findViewById(resId);
      if (materialList == null) {
        break missingId;
      }
      resId = R.id.descTv;
      TextView descTv = rootView.findViewById(resId);
      if (descTv == null) {
        break missingId;
      }
      resId = R.id.imgNumTv;
      TextView imgNumTv = rootView.findViewById(resId);
      if (imgNumTv == null) {
        break missingId;
      }
      resId = R.id.addBtn;
      Button addBtn = rootView.findViewById(resId);
      if (addBtn == null) {
        break missingId;
      }
      resId = R.id.cancelManagementBtn;
      Button cancelManagementBtn = rootView.findViewById(resId);
      if (cancelManagementBtn == null) {
        break missingId;
      }
      resId = R.id.emptyLayout;
      FrameLayout emptyLayout = rootView.findViewById(resId);
      if (emptyLayout == null) {
        break missingId;
      }
      resId = R.id.videoNumTv;
      TextView videoNumTv = rootView.findViewById(resId);
      if (videoNumTv == null) {
        break missingId;
      }
      resId = R.id.cmdPanel;
      FrameLayout cmdPanel = rootView.findViewById(resId);
      if (cmdPanel == null) {
        break missingId;
      }
      return new MediaLibraryFragmentBinding((LinearLayout) rootView, moveBtn, copyBtn, deleteBtn, moreBtn, materialList, descTv, imgNumTv, addBtn, cancelManagementBtn, emptyLayout, videoNumTv, cmdPanel);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
