// Generated-code shape: the view binding of res/layout/layout_star_search_view.xml, as ViewBinding writes it.
// Its root is the view it is bound to: StarSearchView (a RelativeLayout) inflates the layout into itself and binds itself.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class LayoutStarSearchViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView inputEt;

  @NonNull
  public final TextView searchTxt;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView clearIcon;

  private LayoutStarSearchViewBinding(@NonNull View rootView, @NonNull TextView inputEt, @NonNull TextView searchTxt, @NonNull ImageView backImage, @NonNull ImageView clearIcon) {
    this.rootView = rootView;
    this.inputEt = inputEt;
    this.searchTxt = searchTxt;
    this.backImage = backImage;
    this.clearIcon = clearIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStarSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStarSearchViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_star_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStarSearchViewBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.inputEt;
      TextView inputEt = rootView.findViewById(resId);
      if (inputEt == null) {
        break missingId;
      }
      resId = R.id.searchTxt;
      TextView searchTxt = rootView.findViewById(resId);
      if (searchTxt == null) {
        break missingId;
      }
      resId = R.id.backImage;
      ImageView backImage = rootView.findViewById(resId);
      if (backImage == null) {
        break missingId;
      }
      resId = R.id.clearIcon;
      ImageView clearIcon = rootView.findViewById(resId);
      if (clearIcon == null) {
        break missingId;
      }
      return new LayoutStarSearchViewBinding(rootView, inputEt, searchTxt, backImage, clearIcon);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
