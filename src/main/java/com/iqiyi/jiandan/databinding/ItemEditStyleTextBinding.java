// Generated-code shape: the view binding of res/layout/item_edit_style_text.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.main.widget.ExtendEditText;
import com.iqiyi.jiandan.R;

public final class ItemEditStyleTextBinding implements ViewBinding {
  // The view it is bound over: EditInfoView binds itself, the parent the layout is inflated into.
  @NonNull
  private final View rootView;

  @NonNull
  public final ExtendEditText editEditText;

  @NonNull
  public final TextView titleText;

  private ItemEditStyleTextBinding(@NonNull View rootView, @NonNull ExtendEditText editEditText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.editEditText = editEditText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditStyleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditStyleTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit_style_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditStyleTextBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.editEditText;
      ExtendEditText editEditText = rootView.findViewById(resId);
      if (editEditText == null) {
        break missingId;
      }
      resId = R.id.titleText;
      TextView titleText = rootView.findViewById(resId);
      if (titleText == null) {
        break missingId;
      }
      return new ItemEditStyleTextBinding(rootView, editEditText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
