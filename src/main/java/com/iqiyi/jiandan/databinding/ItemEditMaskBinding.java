// Generated-code shape: the view binding of res/layout/item_edit_mask.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class ItemEditMaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView maskCover;

  @NonNull
  public final TextView maskName;

  private ItemEditMaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView maskCover, @NonNull TextView maskName) {
    this.rootView = rootView;
    this.maskCover = maskCover;
    this.maskName = maskName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditMaskBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditMaskBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.maskCover;
      ImageView maskCover = rootView.findViewById(resId);
      if (maskCover == null) {
        break missingId;
      }
      resId = R.id.maskName;
      TextView maskName = rootView.findViewById(resId);
      if (maskName == null) {
        break missingId;
      }
      return new ItemEditMaskBinding((LinearLayout) rootView, maskCover, maskName);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
