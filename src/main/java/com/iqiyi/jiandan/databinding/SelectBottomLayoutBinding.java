// Generated-code shape: the view binding of res/layout/select_bottom_layout.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class SelectBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView longPressTipTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout next;

  @NonNull
  public final TextView nextText;

  private SelectBottomLayoutBinding(@NonNull View rootView, @NonNull TextView tip, @NonNull TextView longPressTipTv, @NonNull RecyclerView recyclerView, @NonNull FrameLayout next, @NonNull TextView nextText) {
    this.rootView = rootView;
    this.tip = tip;
    this.longPressTipTv = longPressTipTv;
    this.recyclerView = recyclerView;
    this.next = next;
    this.nextText = nextText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectBottomLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.select_bottom_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SelectBottomLayoutBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.tip;
      TextView tip = rootView.findViewById(resId);
      if (tip == null) {
        break missingId;
      }
      resId = R.id.longPressTipTv;
      TextView longPressTipTv = rootView.findViewById(resId);
      if (longPressTipTv == null) {
        break missingId;
      }
      resId = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(resId);
      if (recyclerView == null) {
        break missingId;
      }
      resId = R.id.next;
      FrameLayout next = rootView.findViewById(resId);
      if (next == null) {
        break missingId;
      }
      resId = R.id.nextText;
      TextView nextText = rootView.findViewById(resId);
      if (nextText == null) {
        break missingId;
      }
      return new SelectBottomLayoutBinding(rootView, tip, longPressTipTv, recyclerView, next, nextText);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
