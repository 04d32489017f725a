// Generated-code shape: the view binding of res/layout/view_star_select_bottom.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class ViewStarSelectBottomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView nextStepText;

  private ViewStarSelectBottomBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView, @NonNull TextView nextStepText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.nextStepText = nextStepText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStarSelectBottomBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_star_select_bottom, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStarSelectBottomBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(resId);
      if (recyclerView == null) {
        break missingId;
      }
      resId = R.id.nextStepText;
      TextView nextStepText = rootView.findViewById(resId);
      if (nextStepText == null) {
        break missingId;
      }
      return new ViewStarSelectBottomBinding(rootView, recyclerView, nextStepText);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
