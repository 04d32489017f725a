// Generated-code shape: the view binding of res/layout/jd_editor_menu.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class JdEditorMenuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RecyclerView menuRv;

  private JdEditorMenuBinding(@NonNull View rootView, @NonNull ImageView backBtn, @NonNull RecyclerView menuRv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.menuRv = menuRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static JdEditorMenuBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.jd_editor_menu, parent);
    return bind(parent);
  }

  @NonNull
  public static JdEditorMenuBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(resId);
      if (backBtn == null) {
        break missingId;
      }
      resId = R.id.menuRv;
      RecyclerView menuRv = rootView.findViewById(resId);
      if (menuRv == null) {
        break missingId;
      }
      return new JdEditorMenuBinding(rootView, backBtn, menuRv);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
